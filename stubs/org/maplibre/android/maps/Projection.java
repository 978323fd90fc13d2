// Stand-in for the MapLibre renderer: screen pixels to coordinates by web-mercator arithmetic.
// As in the real renderer a tile is 512 density-independent pixels, so the world at zoom z is
// 512 * 2^z * density screen pixels wide.
package org.maplibre.android.maps;

import android.graphics.PointF;
import org.maplibre.android.geometry.LatLng;

public class Projection {
    private final MapLibreMap map;

    Projection(MapLibreMap map) { this.map = map; }

    public LatLng fromScreenLocation(PointF point) {
        MapView view = map.view;
        double world = 512 * Math.pow(2, map.zoom) * view.getResources().getDisplayMetrics().density;
        double lat = Math.toRadians(map.target.getLatitude());
        double cx = (map.target.getLongitude() + 180) / 360 * world;
        double cy = (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2 * world;
        double x = cx + point.x - view.getWidth() / 2.0;
        double y = cy + point.y - view.getHeight() / 2.0;
        double lng = x / world * 360 - 180;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), lng);
    }
}
