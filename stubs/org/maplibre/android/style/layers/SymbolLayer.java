// Stand-in for the MapLibre renderer: a style image at each of a source's points.
package org.maplibre.android.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) { super(layerId); }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        put(properties);
        return this;
    }
}
