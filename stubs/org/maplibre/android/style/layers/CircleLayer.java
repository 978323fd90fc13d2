// Stand-in for the MapLibre renderer: circles at a source's points.
package org.maplibre.android.style.layers;

public class CircleLayer extends Layer {
    public CircleLayer(String layerId, String sourceId) { super(layerId); }

    public CircleLayer withProperties(PropertyValue<?>... properties) {
        put(properties);
        return this;
    }
}
