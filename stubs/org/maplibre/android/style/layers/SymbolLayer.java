// Stand-in for the MapLibre renderer: a style image at each of a source's points.
package org.maplibre.android.style.layers;

public class SymbolLayer extends Layer {
    private String iconImage;

    public SymbolLayer(String id, String sourceId) { super(id, sourceId); }

    public void setIconImage(String imageName) { iconImage = imageName; }
}
