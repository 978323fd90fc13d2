// Stand-in for the MapLibre renderer: a line along a source's line strings.
package org.maplibre.android.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) { super(layerId); }

    public LineLayer withProperties(PropertyValue<?>... properties) {
        put(properties);
        return this;
    }
}
