// Stand-in for the MapLibre renderer: a style layer drawing one source. Its properties are kept by
// style name, since nothing is drawn.
package org.maplibre.android.style.layers;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final Map<String, Object> properties = new HashMap<>();

    protected Layer(String id) { this.id = id; }

    public String getId() { return id; }

    void put(PropertyValue<?>[] values) {
        for (PropertyValue<?> v : values) properties.put(v.name, v.value);
    }
}
