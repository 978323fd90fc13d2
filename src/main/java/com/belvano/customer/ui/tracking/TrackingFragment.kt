/*
 * Shows a live delivery map for one customer order, taken from the "orderId" argument or, without
 * one, from a single database query for the signed-in customer's most advanced non-terminal order.
 * track subscribes to the view model's order stream and passes each update to render. render sets
 * the status text, draws destination and driver points and a route line, and fills the distance
 * and ETA labels. refreshRoute fetches a road route when RouteService.shouldRefresh allows it and
 * caches the result in the last-route fields, so later renders reuse it. The map style loads
 * asynchronously, so render draws nothing before then, and the style callback replays the latest
 * order.
 */
package com.belvano.customer.ui.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.R
import com.belvano.customer.data.model.Order
import com.belvano.customer.util.MapSupport
import com.belvano.customer.util.MapboxHelper
import com.belvano.customer.util.RouteService
import com.belvano.customer.util.asLong
import com.belvano.customer.viewmodel.TrackingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

@AndroidEntryPoint(Fragment::class)
class TrackingFragment : Hilt_TrackingFragment() {

    private val vm: TrackingViewModel by viewModels()
    private lateinit var mapView: MapView
    private lateinit var tvStatus: TextView
    private lateinit var tvEta: TextView
    private lateinit var tvDistance: TextView
    /**
     * map and style stay null until the style has loaded, and are null again after the view is
     * destroyed; render checks both before drawing.
     */
    private var map: MapLibreMap? = null
    private var style: Style? = null
    /**
     * Kept so the style callback can draw an order that arrived before the style was ready.
     */
    private var latestOrder: Order? = null
    /**
     * lastRoute and lastRoutePoints hold the most recently fetched road route and are reused by
     * every render until a newer fetch replaces them.
     */
    private var lastRoute: RouteService.Route? = null
    private var lastRoutePoints: List<LatLng> = emptyList()
    /**
     * lastRouteAt and lastRouteOrigin record when and from where the last route was requested, and
     * are passed to RouteService.shouldRefresh.
     */
    private var lastRouteAt = 0L
    private var lastRouteOrigin: LatLng? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_tracking, container, false)
        tvStatus = v.findViewById(R.id.tvStatus)
        tvEta = v.findViewById(R.id.tvEta)
        tvDistance = v.findViewById(R.id.tvDistance)
        mapView = v.findViewById(R.id.mapView)
        MapSupport.safeInit(mapView, savedInstanceState) { m ->
            map = m
            m.setStyle(MapboxHelper.styleUrl(requireContext())) {
                style = it
                MapboxHelper.configureCamera(m)
                // Without this replay, an order delivered before the style loaded would show its
                // text but no points or line.
                latestOrder?.let { o -> render(o) }
            }
        }
        val orderId = arguments?.getString("orderId")
        if (orderId != null) track(orderId) else {
            // No order id given — find the current order
            tvStatus.text = "Finding your active order…"
            // With no signed-in user there is nothing to query, so the view is returned early with
            // the status already set.
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return v.also {
                tvStatus.text = "No active delivery"
            }
            FirebaseDatabase.getInstance().reference.child("orders")
                .orderByChild("customerId").equalTo(uid)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // The one-shot query can finish after the fragment is detached, and then
                        // the views are left alone.
                        if (!isAdded) return
                        // Restrict the candidate pool to non-terminal orders BEFORE timestamp
                        // tie-breaking.
                        fun rank(s: String): Int = when (s.uppercase()) {
                            "ON_THE_WAY", "ON THE WAY" -> 3
                            "ACCEPTED"   -> 2
                            "PENDING"    -> 1
                            else         -> 0  // terminal — excluded
                        }
                        // Worked cases: ACCEPTED at ts 500 against ON_THE_WAY at ts 100 picks
                        // ON_THE_WAY, because rank 3 beats 2. Two PENDING orders at ts 100 and 200
                        // pick the one at 200. On an equal rank and timestamp, the first order
                        // seen is kept.
                        var active: String? = null
                        var bestRank = -1
                        var bestTs = 0L
                        snapshot.children.forEach { child ->
                            val status = child.child("status").getValue(String::class.java) ?: ""
                            val rank = rank(status)
                            if (rank == 0) return@forEach
                            val ts = child.child("timestamp").asLong()
                            if (rank > bestRank || (rank == bestRank && ts > bestTs)) {
                                bestRank = rank; bestTs = ts; active = child.key
                            }
                        }
                        if (active != null) track(active!!) else {
                            tvStatus.text = "No active delivery"
                            tvEta.text = "--"
                            tvDistance.text = "--"
                        }
                    }
                    override fun onCancelled(error: DatabaseError) {
                        if (isAdded) tvStatus.text = "Failed: ${error.message}"
                    }
                })
        }
        return v
    }

    private fun track(orderId: String) {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; null emissions
        // are ignored.
        vm.observeOrder(orderId).observe(viewLifecycleOwner) { o ->
            o ?: return@observe
            latestOrder = o
            render(o)
        }
    }

    private fun render(o: Order) {
        // Statuses are matched case-insensitively, and any unknown status is shown as it stands.
        tvStatus.text = when (o.status.lowercase()) {
            "pending" -> "Awaiting driver bids"
            "accepted" -> "Driver assigned"
            "on_the_way", "on the way" -> getString(R.string.status_on_way)
            "delivered" -> getString(R.string.status_delivered)
            "cancelled" -> getString(R.string.status_cancelled)
            else -> o.status
        }
        val s = style
        val m = map
        val dest = LatLng(o.latitude, o.longitude)
        if (s != null) MapboxHelper.upsertPoint(s, "dest", o.latitude, o.longitude, 0xFFE53935.toInt())
        val dlat = o.driverLat; val dlng = o.driverLng
        if (dlat != null && dlng != null) {
            val driver = LatLng(dlat, dlng)
            // Draw placeholder straight line immediately; replace with real road route when it arrives
            if (s != null) {
                // Until a road route is cached, the line is a straight driver-to-destination
                // segment. After that, the cached points are redrawn even though the driver has
                // moved since.
                if (lastRoutePoints.isEmpty()) MapboxHelper.upsertLine(s, "route", listOf(driver, dest))
                else MapboxHelper.upsertLine(s, "route", lastRoutePoints)
                MapboxHelper.upsertPoint(s, "driver", dlat, dlng, 0xFF0A84FF.toInt())
            }
            refreshRoute(driver, dest)
            // A plain average of coordinates, for example driver (10, 20) and destination (12, 22)
            // give (11, 21).
            val mid = LatLng((dlat + o.latitude) / 2, (dlng + o.longitude) / 2)
            m?.animateCamera(CameraUpdateFactory.newLatLngZoom(mid, 13.5))
            // Update info panel immediately from cached route if available, else straight-line fallback
            val route = lastRoute
            if (route != null) {
                tvDistance.text = route.distanceText
                tvEta.text = route.etaText
            } else {
                // Example: 1500 m shows "1.5 km" and 850 m shows "850 m". The ETA fallback assumes
                // 25 km/h, so 5000 m gives 12 min, and 300 m gives 0 min, which is raised to 1
                // min.
                val dm = haversineDistanceMeters(dlat, dlng, o.latitude, o.longitude)
                tvDistance.text = if (dm >= 1000) "%.1f km".format(dm / 1000) else "%d m".format(dm.toInt())
                tvEta.text = o.driverEtaText?.takeIf { it.isNotEmpty() }
                    ?: "${Math.max(1, (dm / 1000 / 25.0 * 60).toInt())} min"
            }
        } else {
            m?.animateCamera(CameraUpdateFactory.newLatLngZoom(dest, 13.5))
            tvDistance.text = "--"
            // With no driver coordinates, the order's own ETA text is shown, or "--" if it is
            // null.
            tvEta.text = o.driverEtaText ?: "--"
        }
    }

    private fun refreshRoute(origin: LatLng, dest: LatLng) {
        val ctx = context ?: return
        // Origin and time are recorded before the fetch starts, so a render that arrives while the
        // request is pending is judged against this request.
        if (!RouteService.shouldRefresh(lastRouteOrigin, lastRouteAt, origin)) return
        lastRouteOrigin = origin
        lastRouteAt = System.currentTimeMillis()
        RouteService.fetch(ctx, origin, dest) { route ->
            if (!isAdded || route == null) return@fetch
            lastRoute = route
            lastRoutePoints = route.points
            // Reads the style from the map rather than the style field; when the map is null, only
            // the labels are updated.
            map?.style?.let { s -> MapboxHelper.upsertLine(s, "route", route.points) }
            tvDistance.text = route.distanceText
            tvEta.text = route.etaText
        }
    }

    /**
     * Great-circle distance in meters on a sphere of radius 6,371 km; for example, one degree of
     * latitude gives about 111,195 m.
     */
    private fun haversineDistanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 6371000.0
        val dLat = toRad(lat2 - lat1); val dLon = toRad(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(toRad(lat1)) * cos(toRad(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return r * 2 * atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }
    private fun toRad(d: Double) = d * Math.PI / 180

    /**
     * Each lifecycle call is passed on to the map view, and runCatching discards any exception it
     * throws.
     */
    override fun onStart()  { super.onStart();  runCatching { mapView.onStart() } }
    override fun onResume() { super.onResume(); runCatching { mapView.onResume() } }
    override fun onPause()  { super.onPause();  runCatching { mapView.onPause() } }
    override fun onStop()   { super.onStop();   runCatching { mapView.onStop() } }
    override fun onLowMemory() { super.onLowMemory(); runCatching { mapView.onLowMemory() } }
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); runCatching { mapView.onSaveInstanceState(outState) } }
    override fun onDestroyView() {
        super.onDestroyView(); runCatching { mapView.onDestroy() }
        // A recreated view gets its own map and style, so nothing is drawn on the destroyed ones.
        map = null; style = null
    }
}
