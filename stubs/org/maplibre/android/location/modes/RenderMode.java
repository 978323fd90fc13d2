// Stand-in for the MapLibre renderer: how the location dot is drawn.
package org.maplibre.android.location.modes;

public final class RenderMode {
    private RenderMode() {}

    public static final int NORMAL = 18;
}
