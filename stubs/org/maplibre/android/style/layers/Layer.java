// Stand-in for the MapLibre renderer: a style layer drawing one source. Properties are plain
// setters on the subclasses, since nothing is drawn.
package org.maplibre.android.style.layers;

public abstract class Layer {
    private final String id;
    private final String sourceId;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() { return id; }

    public String getSourceId() { return sourceId; }
}
