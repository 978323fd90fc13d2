/*
 * Builds the customer home screen: a time-based greeting, a live Realtime Database listener on the
 * signed-in customer's orders, an active-order card with a static map preview, and a list of the
 * three newest orders. Each snapshot is re-sorted newest first, dead orders are expired, a rating
 * prompt may be offered, and one order is picked to drive the card. The map loads its style
 * asynchronously, so renderActiveMap stores the order and distance view first and the style
 * callback replays them. Cancelling reads the order's bids, writes one multi-path update, then
 * notifies drivers. onDestroyView removes the listener and clears the map handles.
 */
package com.belvano.customer.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.R
import com.belvano.customer.data.model.Order
import com.belvano.customer.ui.bids.BidsFragment
import com.belvano.customer.ui.chat.ChatFragment
import com.belvano.customer.ui.history.HistoryAdapter
import com.belvano.customer.ui.notifications.NotificationsFragment
import com.belvano.customer.ui.order.CreateOrderFragment
import com.belvano.customer.ui.tracking.TrackingFragment
import com.belvano.customer.util.MapSupport
import com.belvano.customer.util.MapboxHelper
import com.belvano.customer.util.OrderExpiry
import com.belvano.customer.util.RatingPrompt
import com.belvano.customer.util.TankerSize

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/**
 * The annotation names Fragment as the base class, so the class extends Hilt_HomeFragment, which
 * Hilt derives from Fragment to inject dependencies.
 */
@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Created in onCreateView and refilled with at most three orders on every orders snapshot.
     */
    private lateinit var recentAdapter: HistoryAdapter
    // Live map for the in-flight order card.
    private var activeMap: MapView? = null
    /**
     * Assigned only inside the safeInit callback; while null, every camera animation is skipped.
     */
    private var activeMapLibre: MapLibreMap? = null
    /**
     * Non-null only after the style has loaded; renderActiveMap returns early while it is null.
     */
    private var activeStyle: Style? = null
    /**
     * Remembers the last order passed to renderActiveMap, so the style-load callback can draw it;
     * cleared when there is no active order or the view is destroyed.
     */
    private var pendingActiveOrder: Order? = null
    private var pendingDistanceView: TextView? = null
    // The orders listener updates this view, so it is removed with it.
    private var ordersQuery: Query? = null
    /**
     * Stays null when no user is signed in, so onDestroyView then has nothing to remove.
     */
    private var ordersListener: ValueEventListener? = null

    /**
     * Shown in this order in the cancel dialog; the chosen text is stored as cancelReason and
     * quoted in the driver notifications.
     */
    private val cancelReasons = listOf(
        "Driver is taking too long",
        "I no longer need the water",
        "Price is too high",
        "Ordered by mistake",
        "Wrong delivery location",
        "Other"
    )

    /**
     * Returns without a dialog if the fragment has no context; "Keep order" dismisses the dialog
     * and writes nothing.
     */
    private fun promptCancelOrder(order: Order) {
        val ctx = context ?: return
        // Starts at 0 to match the preselected item, so confirming without tapping submits the
        // first reason.
        var selected = 0
        MaterialAlertDialogBuilder(ctx)
            .setTitle("Cancel this order?")
            .setSingleChoiceItems(cancelReasons.toTypedArray(), 0) { _, which ->
                selected = which
            }
            .setNegativeButton("Keep order", null)
            .setPositiveButton("Cancel order") { _, _ ->
                cancelOrder(order, cancelReasons[selected])
            }
            .show()
    }

    /**
     * An empty id returns before any read, so no paths of the form orders//status are ever
     * written.
     */
    private fun cancelOrder(order: Order, reason: String) {
        if (order.id.isEmpty()) return
        val root = FirebaseDatabase.getInstance().reference
        // Mutable because bidder entries are added after the bids read; all paths go out in one
        // updateChildren call.
        val updates = hashMapOf<String, Any?>(
            "orders/${order.id}/status" to "CANCELLED",
            "orders/${order.id}/cancelReason" to reason,
            "orders/${order.id}/cancelledBy" to "customer",
            "orders/${order.id}/cancelledAt" to System.currentTimeMillis()
        )
        // Clear the active-bid marker of every bidder on this order and
        // notify them along with the assigned driver.
        root.child("orders").child(order.id).child("bids")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                // Example: bids from drivers A and B, with C assigned, add null entries for
                // driverActiveBid/A and /B, then notify A, B and C; if C equals A, distinct sends
                // A only one notice.
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Bids without a String driverId are skipped rather than failing the whole
                    // read.
                    val drivers = snapshot.children
                        .mapNotNull { it.child("driverId").getValue(String::class.java) }
                    drivers.forEach { driverId -> updates["driverActiveBid/$driverId"] = null }
                    // Notifications and the toast wait for the write to succeed; on failure
                    // nothing is shown.
                    root.updateChildren(updates).addOnSuccessListener {
                        (drivers + listOfNotNull(order.driverId)).distinct().forEach { driverId ->
                            if (driverId.isBlank()) return@forEach
                            root.child("notifications").child(driverId).push().setValue(
                                mapOf(
                                    "type" to "ORDER_CANCELLED",
                                    "title" to "Order cancelled",
                                    "body" to "The customer cancelled this order. Reason: $reason",
                                    "orderId" to order.id,
                                    "timestamp" to System.currentTimeMillis()
                                )
                            )
                        }
                        // The write may finish after the fragment detaches, and requireContext
                        // would then throw.
                        if (isAdded) {
                            Toast.makeText(requireContext(), "Order cancelled", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // This path writes the order fields without any driverActiveBid entries and sends
                // no notifications or toast.
                override fun onCancelled(error: DatabaseError) {
                    // Can't read bids — still cancel the order itself.
                    root.updateChildren(updates)
                }
            })
    }

    /**
     * Views found here are captured by the orders listener, which does all later card updates; the
     * map, greeting, buttons and listener are set up once per view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        val tvGreeting = view.findViewById<TextView>(R.id.tvGreeting)
        val tvUserName = view.findViewById<TextView>(R.id.tvUserName)
        val cardActiveOrder = view.findViewById<View>(R.id.cardActiveOrder)
        val tvActiveTitle = view.findViewById<TextView>(R.id.tvActiveTitle)
        val tvActiveAddress = view.findViewById<TextView>(R.id.tvActiveAddress)
        val tvActiveEta = view.findViewById<TextView>(R.id.tvActiveEta)
        val activeMapContainer = view.findViewById<View>(R.id.activeMapContainer)
        val tvActiveDistance = view.findViewById<TextView>(R.id.tvActiveDistance)
        val rvRecent = view.findViewById<RecyclerView>(R.id.rvRecent)
        val tvNoRecent = view.findViewById<View>(R.id.tvNoRecent)

        activeMap = view.findViewById(R.id.activeMap)
        // The first callback hides the map container; the second receives the map, loads the style
        // and replays any order that arrived first.
        MapSupport.safeInit(
            activeMap, savedInstanceState,
            { activeMapContainer.visibility = View.GONE },
        ) { m ->
            activeMapLibre = m
            // Static preview — taps fall through to the card's open-order action.
            m.uiSettings.setAllGesturesEnabled(false)
            m.setStyle(MapboxHelper.styleUrl(requireContext())) { style ->
                activeStyle = style
                MapboxHelper.configureCamera(m)
                // Style can load after the order already arrived — replay it.
                pendingActiveOrder?.let { pendingDistanceView?.let { dv -> renderActiveMap(it, dv) } }
            }
        }

        // Uses the device's local clock: 5–11 morning, 12–16 afternoon, 17–20 evening, 21–4 night;
        // at 16:59 the hour is 16, so it shows afternoon.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        tvGreeting.text = when (hour) {
            in 5..11 -> "Good morning"
            in 12..16 -> "Good afternoon"
            in 17..20 -> "Good evening"
            else -> "Good night"
        }

        // Greet by display name, falling back to the e-mail's local part.
        val user = FirebaseAuth.getInstance().currentUser
        // With no display name, an e-mail whose local part is jo shows as Jo; with no user at all,
        // the fallback is capitalised to There.
        val rawName = user?.displayName
            ?: user?.email?.substringBefore("@")
            ?: "there"
        tvUserName.text = if (rawName.isNotEmpty()) {
            rawName.replaceFirstChar { it.uppercase() }
        } else rawName

        // Recent orders (latest 3)
        recentAdapter = HistoryAdapter(emptyList())
        // The list starts empty and fills on the first snapshot.
        rvRecent.layoutManager = LinearLayoutManager(requireContext())
        rvRecent.adapter = recentAdapter

        // Order Now card → open Create Order tab
        view.findViewById<View>(R.id.cardOrderNow).setOnClickListener {
            goToTab(R.id.nav_order)
        }
        view.findViewById<View>(R.id.btnOrderNow).setOnClickListener {
            goToTab(R.id.nav_order)
        }
        // Quick-order: jump to Order with capacity pre-filled
        view.findViewById<View>(R.id.quickFull).setOnClickListener {
            // Set before the tab switch, so the value is in place when the order screen opens;
            // quickHalf uses 2000 the same way.
            CreateOrderFragment.pendingCapacity = 5000
            goToTab(R.id.nav_order)
        }
        view.findViewById<View>(R.id.quickHalf).setOnClickListener {
            CreateOrderFragment.pendingCapacity = 2000
            goToTab(R.id.nav_order)
        }

        // Switches tabs like the order buttons, through the bottom navigation.
        view.findViewById<View>(R.id.tvSeeAll).setOnClickListener { goToTab(R.id.nav_history) }

        // Pushed onto the back stack, so Back returns to this screen.
        view.findViewById<View>(R.id.btnNotifications).setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, NotificationsFragment())
                .addToBackStack(null)
                .commit()
        }

        // With no signed-in user no listener is attached, and the card and list keep their layout
        // defaults.
        val uid = user?.uid
        if (uid != null) {
            // The query narrows to this customer's orders, and each change delivers the full
            // matching set again.
            ordersQuery = FirebaseDatabase.getInstance().reference.child("orders")
                .orderByChild("customerId").equalTo(uid)
            ordersListener = ordersQuery?.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // Snapshots can arrive after detach; requireContext below would then
                        // throw.
                        if (!isAdded) return
                        // Rows that fail to map to Order are dropped; the list is re-checked for
                        // this uid and sorted newest first, which the later firstOrNull and
                        // take(3) calls rely on.
                        val orders = snapshot.children.mapNotNull { it.getValue(Order::class.java) }
                            .filter { it.customerId == uid }
                            .sortedByDescending { it.timestamp }

                        // Offer to rate the latest delivered order once.
                        orders.firstOrNull { it.status.equals("DELIVERED", ignoreCase = true) }
                            ?.let { delivered ->
                                if (!delivered.driverId.isNullOrBlank()) {
                                    // Checked on every snapshot, but only for the newest delivered
                                    // order, and only when it has a driver.
                                    RatingPrompt.maybePromptOnce(requireContext(), delivered)
                                }
                            }

                        // Expire the dead orders found in this snapshot.
                        val now = System.currentTimeMillis()
                        // Runs on every snapshot; expiredIds keeps a just-expired PENDING order
                        // off the card before the expiry write comes back in a later snapshot.
                        val deadOrders = orders.filter { OrderExpiry.isDead(it.status, it.timestamp, now) }
                        deadOrders.forEach { OrderExpiry.expire(it.id, it.customerId) }
                        val expiredIds = deadOrders
                            .map { it.id }.filter { it.isNotEmpty() }.toSet()

                        // Active order: in-flight first, else a PENDING one that
                        // is not being expired.
                        val active = orders.firstOrNull {
                            val s = it.status.lowercase()
                            // Three status spellings count as in flight, compared in lower case.
                            s == "on_the_way" || s == "on the way" || s == "accepted"
                        } ?: orders.firstOrNull {
                            it.status.equals("PENDING", ignoreCase = true) &&
                                it.id !in expiredIds
                        }

                        if (active != null) {
                            cardActiveOrder.visibility = View.VISIBLE
                            // Cancel
                            view.findViewById<View>(R.id.btnCancelActive).setOnClickListener {
                                promptCancelOrder(active)
                            }
                            tvActiveTitle.text = TankerSize.labelWithLitres(requireContext(), active.capacity)
                            tvActiveAddress.text = active.address.ifEmpty { "Delivery in progress" }
                            val isPending = active.status.equals("PENDING", ignoreCase = true)
                            // A non-null driverEtaText wins; otherwise the label follows the
                            // status, and only on-the-way spellings reach the else branch here.
                            tvActiveEta.text = active.driverEtaText ?: when (active.status.lowercase()) {
                                "accepted" -> "Driver assigned"
                                "pending" -> "Awaiting bids"
                                else -> "On the way"
                            }
                            // No driver to map until one has accepted: pending
                            // orders keep the card compact without a map.
                            if (!isPending) {
                                activeMapContainer.visibility = View.VISIBLE
                                // Also records the order, so the map is drawn later if the style
                                // is still loading.
                                renderActiveMap(active, tvActiveDistance)
                            } else {
                                activeMapContainer.visibility = View.GONE
                            }

                            // Both the map tap and the button open the right screen
                            val btnTrack = view.findViewById<MaterialButton>(R.id.btnTrackActive)
                            btnTrack.text = if (isPending) "View Bids" else "Track Delivery"
                            // Captures this snapshot's isPending and order; the map tap and the
                            // button share it.
                            val openOrder = View.OnClickListener { openOrderScreen(isPending, active) }
                            btnTrack.setOnClickListener(openOrder)
                            view.findViewById<View>(R.id.activeMapTap).setOnClickListener(openOrder)

                            // Direct in-app chat once a driver is assigned
                            val btnChat = view.findViewById<MaterialButton>(R.id.btnChatActive)
                            // Chat needs both an accepted order and a non-blank driverId.
                            val canChat = !isPending && !active.driverId.isNullOrBlank()
                            btnChat.visibility = if (canChat) View.VISIBLE else View.GONE
                            if (canChat) {
                                btnChat.setOnClickListener {
                                    parentFragmentManager.beginTransaction()
                                        .replace(R.id.container, ChatFragment.newInstance(active.id, "Driver"))
                                        .addToBackStack(null)
                                        .commit()
                                }
                            }
                        } else {
                            // Clearing the pending fields stops a late style load from drawing an
                            // order that is no longer active.
                            cardActiveOrder.visibility = View.GONE
                            activeMapContainer.visibility = View.GONE
                            pendingActiveOrder = null
                            pendingDistanceView = null
                        }

                        // Recent (last 3)
                        val recent = orders.take(3)
                        recentAdapter.setItems(recent)
                        tvNoRecent.visibility = if (recent.isEmpty()) View.VISIBLE else View.GONE
                        rvRecent.visibility = if (recent.isEmpty()) View.GONE else View.VISIBLE
                    }

                    override fun onCancelled(error: DatabaseError) {}
                })
        }
        return view
    }

    /**
     * Selecting the item lets the bottom navigation switch tabs; it does nothing if the fragment
     * has no activity or the view is not found.
     */
    private fun goToTab(itemId: Int) {
        activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)
            ?.selectedItemId = itemId
    }

    /**
     * Pending orders open bids with orderId and minPrice; others open tracking with orderId only.
     * Both replace R.id.container on the back stack, so Back returns home.
     */
    private fun openOrderScreen(isPending: Boolean, active: Order) {
        val fragment = if (isPending) BidsFragment().apply {
            arguments = Bundle().apply {
                putString("orderId", active.id)
                putDouble("minPrice", active.minPrice)
            }
        } else TrackingFragment().apply {
            arguments = Bundle().apply { putString("orderId", active.id) }
        }
        parentFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** Draws the order destination and (if a driver is broadcasting) the live
     *  driver pin with the route line between them on the home-card map. */
    private fun renderActiveMap(order: Order, tvDistance: TextView) {
        // Stored before the style check, so the style callback can replay this call.
        pendingActiveOrder = order
        pendingDistanceView = tvDistance
        val style = activeStyle ?: return

        // Layer ids are fixed strings, so every snapshot targets the same dest, route and driver
        // features.
        MapboxHelper.upsertPoint(
            style, "dest", order.latitude, order.longitude, 0xFFE53935.toInt()
        )

        val dLat = order.driverLat
        val dLng = order.driverLng
        // Both driver coordinates are needed; otherwise only the destination is shown, centred on
        // it.
        if (dLat != null && dLng != null) {
            MapboxHelper.upsertLine(
                style, "route",
                listOf(LatLng(dLat, dLng), LatLng(order.latitude, order.longitude))
            )
            MapboxHelper.upsertPoint(
                style, "driver", dLat, dLng, 0xFF0A84FF.toInt()
            )
            // Example: 1534 m shows 1.5 km away; 999.6 m shows 999 m away, because toInt
            // truncates.
            val meters = haversine(dLat, dLng, order.latitude, order.longitude)
            tvDistance.text = if (meters >= 1000) "%.1f km away".format(meters / 1000.0)
                              else "%d m away".format(meters.toInt())
            // Centre on the midpoint between driver and destination.
            activeMapLibre?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng((dLat + order.latitude) / 2.0, (dLng + order.longitude) / 2.0),
                    13.5,
                )
            )
        } else {
            tvDistance.text = "Locating driver…"
            activeMapLibre?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(order.latitude, order.longitude), 13.5,
                )
            )
        }
    }

    /**
     * Great-circle distance in metres on a sphere of radius 6,371,000 m; two points 0.01° of
     * latitude apart on the same meridian give about 1112 m.
     */
    private fun haversine(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                Math.sin(dLon / 2) * Math.sin(dLon / 2)
        // The atan2 form stays well defined when a is near 0 or 1.
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    // Forward the fragment lifecycle to the map, ignoring map failures.
    override fun onStart() { super.onStart(); try { activeMap?.onStart() } catch (e: Throwable) {} }
    override fun onResume() { super.onResume(); try { activeMap?.onResume() } catch (e: Throwable) {} }
    override fun onPause() { super.onPause(); try { activeMap?.onPause() } catch (e: Throwable) {} }
    override fun onStop() { super.onStop(); try { activeMap?.onStop() } catch (e: Throwable) {} }
    override fun onLowMemory() { super.onLowMemory(); try { activeMap?.onLowMemory() } catch (e: Throwable) {} }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState); try { activeMap?.onSaveInstanceState(outState) } catch (e: Throwable) {}
    }
    /**
     * Runs on every view teardown; map failures are ignored, as in the other lifecycle methods.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try { activeMap?.onDestroy() } catch (e: Throwable) {}
        // Removing the listener stops snapshots from updating views captured by the destroyed
        // onCreateView.
        ordersListener?.let { ordersQuery?.removeEventListener(it) }
        // Drop the handles so a late style callback finds nothing to render.
        pendingActiveOrder = null
        pendingDistanceView = null
        activeStyle = null
        activeMapLibre = null
    }
}
