// Stand-in for the MapLibre renderer: builds camera moves.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, Double.NaN); }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) { return new CameraUpdate(latLng, zoom); }
}
