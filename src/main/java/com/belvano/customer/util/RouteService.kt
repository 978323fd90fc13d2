package com.belvano.customer.util

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.belvano.customer.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import org.json.JSONObject
import org.maplibre.android.geometry.LatLng

/**
 * Road routes from the route server at R.string.route_base_url. Requests run one at a time off
 * the main thread; the answer, or null on any failure, comes back on the main thread.
 */
object RouteService {

    data class Route(val points: List<LatLng>, val distanceText: String, val etaText: String)

    // A moving driver asks again only after both limits, so location updates don't flood the server.
    const val MIN_REFRESH_INTERVAL_MS = 15_000L
    const val MIN_REFRESH_MOVE_METERS = 30f
    private const val TIMEOUT_MS = 10_000

    // A daemon thread, so a pending request never keeps the process alive.
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "route-fetch").apply { isDaemon = true } }

    fun shouldRefresh(lastOrigin: LatLng?, lastAt: Long, origin: LatLng): Boolean {
        if (lastOrigin == null) return true
        val moved = FloatArray(1)
        Location.distanceBetween(lastOrigin.latitude, lastOrigin.longitude, origin.latitude, origin.longitude, moved)
        return System.currentTimeMillis() - lastAt >= MIN_REFRESH_INTERVAL_MS && moved[0] >= MIN_REFRESH_MOVE_METERS
    }

    fun fetch(ctx: Context, origin: LatLng, dest: LatLng, callback: (Route?) -> Unit) {
        // Locale.US keeps the decimal point a dot whatever the device language.
        val url = ctx.getString(R.string.route_base_url) + String.format(
            Locale.US, "/route/v1/driving/%.6f,%.6f;%.6f,%.6f?overview=full&geometries=geojson",
            origin.longitude, origin.latitude, dest.longitude, dest.latitude,
        )
        executor.execute {
            val route = try { request(url) } catch (_: Exception) { null }
            Handler(Looper.getMainLooper()).post { callback(route) }
        }
    }

    private fun request(url: String): Route? {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return null
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            if (json.optString("code") != "Ok") return null
            val route = json.getJSONArray("routes").optJSONObject(0) ?: return null
            val coords = route.getJSONObject("geometry").getJSONArray("coordinates")
            // GeoJSON pairs are [lng, lat].
            val points = (0 until coords.length()).map {
                val c = coords.getJSONArray(it)
                LatLng(c.getDouble(1), c.getDouble(0))
            }
            if (points.size < 2) return null
            val meters = route.getDouble("distance")
            val minutes = Math.max(1, (route.getDouble("duration") / 60).roundToInt())
            // The same distance format as the tracking screen's straight-line fallback.
            val distanceText = if (meters >= 1000) "%.1f km".format(meters / 1000) else "%d m".format(meters.toInt())
            return Route(points, distanceText, "$minutes min")
        } finally {
            conn.disconnect()
        }
    }
}
