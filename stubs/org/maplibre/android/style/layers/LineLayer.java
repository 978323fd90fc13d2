// Stand-in for the MapLibre renderer: a line along a source's line strings.
package org.maplibre.android.style.layers;

public class LineLayer extends Layer {
    private int lineColor;
    private float lineWidth;

    public LineLayer(String id, String sourceId) { super(id, sourceId); }

    public void setLineColor(int color) { lineColor = color; }

    public void setLineWidth(float width) { lineWidth = width; }
}
