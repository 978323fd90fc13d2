// Stand-in for the MapLibre renderer: only the start-up call the app makes. Nothing is loaded,
// because the stand-in draws no tiles.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;

    private MapLibre() {}

    public static synchronized MapLibre getInstance(Context context, String apiKey, WellKnownTileServer tileServer) {
        if (instance == null) instance = new MapLibre();
        return instance;
    }
}
