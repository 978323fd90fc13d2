// Stand-in for the MapLibre renderer: where a camera move goes.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

public final class CameraUpdate {
    public final LatLng target;
    /** NaN keeps the current zoom. */
    public final double zoom;

    CameraUpdate(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
