// Stand-in for the MapLibre renderer: circles at a source's points.
package org.maplibre.android.style.layers;

public class CircleLayer extends Layer {
    private int circleColor;
    private float circleRadius;

    public CircleLayer(String id, String sourceId) { super(id, sourceId); }

    public void setCircleColor(int color) { circleColor = color; }

    public void setCircleRadius(float radius) { circleRadius = radius; }
}
