package com.belvano.customer.ui.order

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PointF
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.R
import com.belvano.customer.data.model.Order
import com.belvano.customer.ui.bids.BidsFragment
import com.belvano.customer.util.MapSupport
import com.belvano.customer.util.MapboxHelper
import com.belvano.customer.util.asLong
import com.belvano.customer.viewmodel.OrderViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/**
 * Order-creation screen built on MapLibre.
 *
 * The map is a full-bleed, pannable view with a fixed pin laid over it, so the
 * customer moves the map under the pin rather than tapping to drop it. The
 * bottom sheet beneath the map configures and confirms the request.
 *
 * The pickup address is reverse-geocoded as the map settles (debounced), so the
 * UI always reflects the coordinates under the pin.
 */
@AndroidEntryPoint(Fragment::class)
class CreateOrderFragment : Hilt_CreateOrderFragment() {

    private val vm: OrderViewModel by viewModels()

    private lateinit var mapView: MapView
    private var map: MapLibreMap? = null
    private var style: Style? = null

    /** The coordinates selected for the pickup (the point under the pin). */
    private var pickedLatLng: LatLng? = null

    // Live online drivers, refreshed from /driverLocations and drawn on the map.
    private var driverLocListener: ValueEventListener? = null
    private var latestDrivers: List<LatLng> = emptyList()

    // Geocoding runs on a worker thread; the handler only debounces its dispatch
    // on the main thread (debounce = rate-limit by rescheduling a single runnable).
    private var geocodeExecutor: ExecutorService? = null
    private val geocodeHandler = Handler(Looper.getMainLooper())
    private var geocodeRunnable: Runnable? = null

    /**
     * The executor is created lazily and recreated after onDestroyView shuts it down. The fragment
     * can outlive its view on the back stack and build a new one.
     */
    private fun geocodeExecutor(): ExecutorService {
        val current = geocodeExecutor
        if (current == null || current.isShutdown) {
            val created = Executors.newSingleThreadExecutor()
            geocodeExecutor = created
            return created
        }
        return current
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_create_order, container, false)

        val tvAddress = root.findViewById<MaterialTextView>(R.id.tvAddress)
        val rgCapacity = root.findViewById<RadioGroup>(R.id.rgCapacity)
        val etMinPrice = root.findViewById<EditText>(R.id.etMinPrice)
        val tvSuggested = root.findViewById<MaterialTextView>(R.id.tvSuggestedRate)
        val btnSubmit = root.findViewById<MaterialButton>(R.id.btnSubmitOrder)
        val loadingOverlay = root.findViewById<View>(R.id.loadingOverlay)

        // Bottom sheet: draggable, never hidden, collapsed so the pin stays clear.
        val sheet = BottomSheetBehavior.from(root.findViewById<View>(R.id.bottomSheet))
        sheet.isHideable = false
        sheet.isDraggable = true
        // A 280dp peek is tied to the pin's 140dp offset in pinScreenPoint.
        sheet.peekHeight = (280 * resources.displayMetrics.density).toInt()
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED

        mapView = root.findViewById(R.id.mapView)
        MapSupport.safeInit(mapView, savedInstanceState, onUnsupported = {
            // Maps can't run on this device. The rest of the screen still works,
            // so just explain rather than crashing.
            if (isAdded) {
                Toast.makeText(
                    requireContext(),
                    "Maps aren't supported on this device — you can still order using your saved address.",
                    Toast.LENGTH_LONG,
                ).show()
            }
        }) {
            map = it
            it.setStyle(MapboxHelper.styleUrl(requireContext())) { s ->
                style = s
                MapboxHelper.configureCamera(it)
                enableLocationDot(it, s)   // the device's real-time position dot
                renderDrivers()            // live online tankers

                // When the user stops panning, the point under the pin is the new pickup.
                it.addOnCameraIdleListener { onCenterSettled(tvAddress) }
                // Tapping the map eases the camera to the tapped point.
                it.addOnMapClickListener { point ->
                    it.easeCamera(CameraUpdateFactory.newLatLng(point), 300)
                    // Returning true consumes the click.
                    true
                }
                // Open at the customer's live location.
                recenterOnUser()
            }
        }

        // Start listening for online tankers so they render on the map.
        listenForOnlineDrivers()

        // Pre-select the pending capacity (if any).
        pendingCapacity?.let { cap ->
            rgCapacity.check(if (cap == 2000) R.id.rb2000 else R.id.rb5000)
            // Cleared so the preset applies to one screen creation only. Any value other than 2000
            // selects 5000.
            pendingCapacity = null
        }

        fun updateSuggested() {
            // Any selection other than rb2000, including none at all, counts as 5000.
            val cap = if (rgCapacity.checkedRadioButtonId == R.id.rb2000) 2000 else 5000
            val suggested = suggestedPrice(cap)
            tvSuggested.text = "Suggested: Rs. ${String.format("%,.0f", suggested)}"
            // This overwrites the offer field on every capacity change, so a typed amount is
            // replaced by the suggestion.
            etMinPrice.setText(suggested.toInt().toString())
        }
        updateSuggested()
        rgCapacity.setOnCheckedChangeListener { _, _ -> updateSuggested() }

        root.findViewById<View>(R.id.fabMyLocation).setOnClickListener {
            recenterOnUser()
        }

        vm.creating.observe(viewLifecycleOwner) { creating ->
            loadingOverlay.visibility = if (creating) View.VISIBLE else View.GONE
            // The button is disabled while an order is being created, so a second tap cannot
            // submit a duplicate.
            btnSubmit.isEnabled = !creating
        }

        btnSubmit.setOnClickListener {
            val latLng = pickedLatLng
            if (latLng == null) {
                Toast.makeText(requireContext(), getString(R.string.pick_location_warning), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val capacity = if (rgCapacity.checkedRadioButtonId == R.id.rb2000) 2000 else 5000
            // An empty or unparseable field falls back to the suggested price for the chosen
            // capacity.
            val minPrice = etMinPrice.text?.toString()?.toDoubleOrNull() ?: suggestedPrice(capacity)

            // Accepted offers lie in (0, 1,000,000].
            if (minPrice <= 0 || minPrice > 1_000_000) {
                Toast.makeText(requireContext(), "Enter a valid offer amount", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val uid = FirebaseAuth.getInstance().currentUser?.uid
                ?: run {
                    Toast.makeText(requireContext(), "Please sign in again to place an order", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

            val order = Order(
                customerId = uid,
                latitude = latLng.latitude,
                longitude = latLng.longitude,
                address = tvAddress.text.toString(),
                capacity = capacity,
                minPrice = minPrice,
            )

            vm.createOrder(order) { success, error ->
                if (success) {
                    Toast.makeText(requireContext(), "Order placed! Waiting for driver bids…", Toast.LENGTH_SHORT).show()
                    if (isAdded) {
                        val bidsSheet = BidsFragment().apply {
                            arguments = Bundle().apply {
                                // The bids screen receives the order id and minimum price as
                                // arguments.
                                putString("orderId", order.id)
                                putDouble("minPrice", order.minPrice)
                            }
                        }
                        // Back returns here. This view is destroyed meanwhile, and onCreateView
                        // runs again.
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.container, bidsSheet)
                            .addToBackStack(null)
                            .commit()
                    }
                } else {
                    Toast.makeText(requireContext(), "Failed: $error", Toast.LENGTH_SHORT).show()
                }
            }
        }

        return root
    }

    // -------------------------------------------------------------------------
    // Map interaction
    // -------------------------------------------------------------------------

    /** The screen coordinate of the fixed pin: horizontally centred, 140dp above the map's vertical centre. */
    private fun pinScreenPoint(): PointF {
        val density = resources.displayMetrics.density
        // The 140dp offset is half of the sheet's 280dp peek height, so on a full-height map the
        // pin sits at the middle of the strip left above the collapsed sheet. Change the two
        // together. For example, at density 2 on a 2000px map the pin is at y = 1000 - 280 = 720.
        return PointF(mapView.width / 2f, (mapView.height / 2f) - (140 * density))
    }

    /** Runs when panning stops: take the point under the pin as the new pickup and reverse-geocode it (debounced). */
    private fun onCenterSettled(tvAddress: MaterialTextView) {
        val m = map ?: return
        // With zero size the pin point is not meaningful, so pickedLatLng stays unchanged until a
        // real layout exists.
        if (mapView.width == 0 || mapView.height == 0) return
        val center = m.projection.fromScreenLocation(pinScreenPoint())
        pickedLatLng = center
        updateAddress(center, tvAddress)
    }

    /**
     * Draw the tankers currently online onto the map. Only drivers flagged online
     * (and with coordinates) are shown, so this updates in real time as drivers
     * toggle their availability and move.
     */
    private fun renderDrivers() {
        val ctx = context ?: return
        val st = map?.style ?: style ?: return
        // Layers cannot be added until the style has fully loaded. Until then latestDrivers waits
        // for the style callback's call.
        if (!st.isFullyLoaded) return
        MapboxHelper.upsertTankers(ctx, st, "drivers", latestDrivers)
    }

    /** Watch /driverLocations and republish the set of online drivers whenever it changes. */
    private fun listenForOnlineDrivers() {
        val ref = FirebaseDatabase.getInstance().getReference("driverLocations")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Firebase can deliver after the view is gone, so such snapshots are ignored.
                if (!isAdded) return
                val nowMs = System.currentTimeMillis()
                val online = mutableListOf<LatLng>()
                for (child in snapshot.children) {
                    val isOnline = child.child("online").getValue(Boolean::class.java) ?: false
                    if (!isOnline) continue
                    // A missing or non-numeric coordinate skips only that driver.
                    val lat = (child.child("lat").value as? Number)?.toDouble() ?: continue
                    val lng = (child.child("lng").value as? Number)?.toDouble() ?: continue
                    // Skip drivers who have gone quiet (>60 min since last report), so a
                    // phone that left online but stopped sharing doesn't show a frozen truck.
                    val updatedAt = child.child("updatedAt").asLong()
                    // A non-positive updatedAt is never treated as stale. Anything older than
                    // 3,600,000 ms (60 min) is dropped.
                    if (updatedAt > 0 && nowMs - updatedAt > 60 * 60 * 1000L) continue
                    online.add(LatLng(lat, lng))
                }
                // The list is kept so the style callback can draw drivers that arrived before the
                // style loaded. Whichever of the two finishes last does the drawing.
                latestDrivers = online
                renderDrivers()
            }
            // On cancellation the last rendered set of drivers stays on the map.
            override fun onCancelled(error: DatabaseError) {}
        }
        driverLocListener = listener
        ref.addValueEventListener(listener)
    }

    private fun hasLocationPermission(): Boolean {
        val ctx = context ?: return false
        // Coarse permission alone is enough here.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /** Turn on MapLibre's location dot (real-time device position), if permitted. */
    private fun enableLocationDot(m: MapLibreMap, s: Style) {
        if (!hasLocationPermission()) return
        try {
            val component = m.locationComponent
            component.activateLocationComponent(
                LocationComponentActivationOptions
                    .builder(requireContext(), s)
                    .useDefaultLocationEngine(true)
                    .build()
            )
            component.isLocationComponentEnabled = true
            // The component does not move the camera, so the dot never drags the map away from
            // where the user placed the pin.
            component.cameraMode = CameraMode.NONE
            component.renderMode = RenderMode.NORMAL
        } catch (_: Exception) {
            // Non-fatal: the map still works without the location dot.
        }
    }

    /**
     * Centre the pickup on the user. The pin is not at the literal screen centre,
     * so the camera is re-framed so that the LatLng under the pin is the user.
     */
    private fun centerUserUnderPin(userLoc: LatLng) {
        val m = map ?: return
        // Before layout the projection cannot map the pin point, so this falls back to putting the
        // user at the literal screen centre.
        if (mapView.width == 0 || mapView.height == 0) {
            m.animateCamera(CameraUpdateFactory.newLatLngZoom(userLoc, 16.5), 700)
            return
        }
        // Show the user first, then shift so the pin's tip — not screen centre — is
        // what sits on them.
        m.moveCamera(CameraUpdateFactory.newLatLngZoom(userLoc, 16.5))
        // After the move above, pinTip is how far the pin sits from the user in degrees, so
        // centring on 2*user - pinTip shifts the map by that same amount and lands the pin on the
        // user. For example, user latitude 10.000 and pinTip 10.003 give a new centre of 9.997,
        // and the pin then reads about 10.000.
        val pinTip = m.projection.fromScreenLocation(pinScreenPoint())
        m.animateCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    (2 * userLoc.latitude) - pinTip.latitude,
                    (2 * userLoc.longitude) - pinTip.longitude,
                )
            ),
            500,
        )
    }

    /** Find the user's current location and centre the pin on them. */
    private fun recenterOnUser() {
        if (!hasLocationPermission()) {
            Toast.makeText(requireContext(), "Enable location permission to use your current position", Toast.LENGTH_SHORT).show()
            return
        }
        // Prefer the component's live last-known fix; fall back to a one-shot read.
        val live = try {
            val comp = map?.locationComponent
            // A fix is read only once the component has been activated. Otherwise this falls
            // through to a one-shot request.
            if (comp?.isLocationComponentActivated == true) comp.lastKnownLocation else null
        } catch (_: Exception) {
            null
        }

        if (live != null) {
            centerUserUnderPin(LatLng(live.latitude, live.longitude))
            return
        }

        try {
            LocationServices.getFusedLocationProviderClient(requireActivity())
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
                .addOnSuccessListener { location ->
                    if (location == null || !isAdded) return@addOnSuccessListener
                    centerUserUnderPin(LatLng(location.latitude, location.longitude))
                }
        } catch (_: SecurityException) {
        }
    }

    /** Reverse-geocode off the main thread, debounced and guarded against detached views. */
    private fun updateAddress(point: LatLng, tvAddress: MaterialTextView) {
        // The application context is captured so the worker thread never holds the Activity.
        val ctx = context?.applicationContext ?: return
        // Each settle cancels the previous pending lookup, so only a point held for 550ms is
        // geocoded.
        geocodeRunnable?.let { geocodeHandler.removeCallbacks(it) }
        val task = Runnable {
            if (!isAdded) return@Runnable
            try {
                // The executor is single-threaded, so lookups run and post their results in
                // dispatch order.
                geocodeExecutor().execute {
                    try {
                        val addr = Geocoder(ctx, Locale.getDefault())
                            .getFromLocation(point.latitude, point.longitude, 1)
                            ?.firstOrNull()
                            ?.getAddressLine(0)
                        if (addr != null) {
                            // The text is written back on the view's thread, and only while the
                            // fragment is still added.
                            tvAddress.post { if (isAdded) tvAddress.text = addr }
                        }
                    } catch (_: Exception) {
                        // Keep the previous address on geocode failure
                    }
                }
            } catch (_: RejectedExecutionException) {
                // Executor was shut down during teardown
            }
        }
        geocodeRunnable = task
        geocodeHandler.postDelayed(task, 550)
    }

    // -------------------------------------------------------------------------
    // Lifecycle — MapView requires every host callback to be forwarded.
    // -------------------------------------------------------------------------

    // Every MapView lifecycle call goes through runCatching so a map that
    // couldn't initialise can't crash the host.
    override fun onStart() { super.onStart(); runCatching { mapView.onStart() } }
    override fun onResume() { super.onResume(); runCatching { mapView.onResume() } }
    override fun onPause() { super.onPause(); runCatching { mapView.onPause() } }
    override fun onStop() { super.onStop(); runCatching { mapView.onStop() } }
    override fun onLowMemory() { super.onLowMemory(); runCatching { mapView.onLowMemory() } }
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); runCatching { mapView.onSaveInstanceState(outState) } }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending debounce is cancelled before the executor shuts down, so no task is queued
        // after it has gone.
        geocodeRunnable?.let { geocodeHandler.removeCallbacks(it) }
        try { geocodeExecutor?.shutdownNow() } catch (_: Exception) {}
        geocodeExecutor = null
        // Stop listening to driver locations, or the listener leaks past the view.
        driverLocListener?.let {
            // The listener is removed through a reference to the same path it was added on.
            try { FirebaseDatabase.getInstance().getReference("driverLocations").removeEventListener(it) } catch (_: Exception) {}
        }
        driverLocListener = null
        // The MapView belongs to the view, so it is destroyed here rather than in onDestroy.
        runCatching { mapView.onDestroy() }
    }

    // -------------------------------------------------------------------------
    // Pricing
    // -------------------------------------------------------------------------

    private fun suggestedPrice(capacity: Int): Double = when (capacity) {
        1000 -> 1500.0
        2000 -> 2800.0
        else -> 6000.0
    }

    companion object {
        // Capacity to preselect the next time this screen is created.
        var pendingCapacity: Int? = null
    }
}
