package com.belvano.customer.util

import android.os.Bundle
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

object MapSupport {

    /**
     * Creates the map view and hands its map to [onReady]. A missing view or a map that fails to
     * start calls [onUnsupported] instead, so the screen around the map still works.
     */
    fun safeInit(
        mapView: MapView?,
        savedInstanceState: Bundle?,
        onUnsupported: () -> Unit = {},
        onReady: (MapLibreMap) -> Unit,
    ) {
        if (mapView == null) {
            onUnsupported()
            return
        }
        try {
            mapView.onCreate(savedInstanceState)
            mapView.getMapAsync { onReady(it) }
        } catch (t: Throwable) {
            onUnsupported()
        }
    }
}
