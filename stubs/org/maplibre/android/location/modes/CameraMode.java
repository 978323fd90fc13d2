// Stand-in for the MapLibre renderer: how the camera follows the location dot.
package org.maplibre.android.location.modes;

public final class CameraMode {
    private CameraMode() {}

    public static final int NONE = 8;
}
