/*
 * Lists the signed-in customer's past orders and opens a dialog for a tapped row whose actions
 * depend on the order's status. The view model's history LiveData fills the adapter and switches
 * between the list and an empty-state view. loadHistory runs once when the view is created, again
 * after a cancel or reorder succeeds, and is also passed as the rating prompt's callback.
 * Cancelling and reordering write to the Realtime Database directly from this fragment, not
 * through the view model.
 */
package com.belvano.customer.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.belvano.customer.R
import com.belvano.customer.data.model.Order
import com.belvano.customer.util.RatingPrompt
import com.belvano.customer.util.TankerSize
import com.belvano.customer.viewmodel.HistoryViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * With the explicit base-class form, Hilt generates Hilt_HistoryFragment, and this class must
 * extend it.
 */
@AndroidEntryPoint(Fragment::class)
class HistoryFragment : Hilt_HistoryFragment() {

    /**
     * Scoped to this fragment, so the loaded history survives configuration changes.
     */
    private val vm: HistoryViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        val emptyState = view.findViewById<View>(R.id.emptyState)
        rv.layoutManager = LinearLayoutManager(requireContext())

        // Starts empty; the history observer supplies the rows.
        val adapter = HistoryAdapter(emptyList())
        rv.adapter = adapter
        adapter.setOnItemClick { order -> showOrderActions(order) }

        // Tied to the view lifecycle, so a recreated view does not stack observers on the same
        // LiveData.
        vm.history.observe(viewLifecycleOwner) { orders ->
            adapter.setItems(orders)
            emptyState.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            rv.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
        }

        // With no signed-in user nothing is loaded, and the empty-state and list visibility keep
        // their layout defaults.
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        if (uid != null) {
            vm.loadHistory(uid)
        }
        return view
    }

    private fun showOrderActions(order: Order) {
        // Matching is case-insensitive and accepts both "on_the_way" and "on the way". Any other
        // status, including unknown ones, falls to the cancelled dialog. For example, "ON_THE_WAY"
        // becomes "on_the_way" and is shown as "on the way".
        when (order.status.lowercase()) {
            "pending", "accepted", "on_the_way", "on the way" -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(TankerSize.label(order.capacity))
                    .setMessage("This order is currently ${order.status.lowercase().replace("_", " ")}.")
                    .setNegativeButton("Close", null)
                    .setPositiveButton("Cancel Order") { _, _ -> cancelOrder(order) }
                    .show()
            }
            "delivered" -> {
                // The positions here must match the which indices handled below.
                val options = arrayOf<CharSequence>("Rate this delivery", "Reorder")
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(TankerSize.label(order.capacity))
                    .setItems(options) { _, which ->
                        when (which) {
                            0 -> showRatingDialog(order)
                            1 -> reorder(order)
                        }
                    }.show()
            }
            else -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(TankerSize.label(order.capacity))
                    .setMessage("This order was cancelled.")
                    .setPositiveButton("Reorder") { _, _ -> reorder(order) }
                    .setNegativeButton("Close", null)
                    .show()
            }
        }
    }

    private fun showRatingDialog(order: Order) {
        // read any existing rating so the prompt can show it; on failure prompt without one
        FirebaseDatabase.getInstance().reference.child("orders").child(order.id).child("rating")
            .get()
            .addOnSuccessListener { snap ->
                if (!isAdded) return@addOnSuccessListener
                // The isAdded check comes first because requireContext throws once the fragment is
                // detached. A Long or Double rating both become a Double, and a missing or
                // non-numeric value becomes null.
                RatingPrompt.show(requireContext(), order, (snap.value as? Number)?.toDouble()) { refresh() }
            }
            .addOnFailureListener {
                if (isAdded) RatingPrompt.show(requireContext(), order, null) { refresh() }
            }
    }

    private fun cancelOrder(order: Order) {
        // An order without an id has no node to update, so the call returns silently.
        if (order.id.isEmpty()) return
        // Uppercasing makes the check independent of how the status was stored.
        if (order.status.uppercase() == "DELIVERED" || order.status.uppercase() == "CANCELLED") {
            Toast.makeText(requireContext(), "This order can no longer be cancelled", Toast.LENGTH_SHORT).show()
            return
        }
        val db = FirebaseDatabase.getInstance().reference
        // The driver notification and the toast happen only after the status write succeeds; a
        // failed write gives no feedback. push() gives each notification its own key, so earlier
        // ones are not overwritten.
        db.child("orders").child(order.id).child("status").setValue("CANCELLED").addOnSuccessListener {
            // let the assigned driver know, if there is one
            order.driverId?.takeIf { it.isNotEmpty() }?.let { driverId ->
                db.child("notifications").child(driverId).push().setValue(
                    mapOf(
                        "type" to "ORDER_CANCELLED",
                        "title" to "Order cancelled",
                        "body" to "The customer cancelled the ${TankerSize.label(order.capacity)} delivery you were assigned.",
                        "orderId" to order.id,
                        "timestamp" to System.currentTimeMillis()
                    )
                )
            }
            Toast.makeText(requireContext(), "Order cancelled", Toast.LENGTH_SHORT).show()
            refresh()
        }
    }

    private fun reorder(order: Order) {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val db = FirebaseDatabase.getInstance().reference
        val ref = db.child("orders")
        // push().key creates a unique key on the client without writing anything; it is also
        // stored as the id field so the node and the record agree.
        val key = ref.push().key ?: return
        // Copies location, capacity and price, but not the driver, and starts fresh as PENDING
        // with the current time.
        val newOrder = Order(
            id = key,
            customerId = uid,
            latitude = order.latitude,
            longitude = order.longitude,
            address = order.address,
            capacity = order.capacity,
            price = order.price,
            status = "PENDING",
            timestamp = System.currentTimeMillis()
        )
        ref.child(key).setValue(newOrder.toMap()).addOnSuccessListener {
            Toast.makeText(requireContext(), "Order placed again!", Toast.LENGTH_SHORT).show()
            refresh()
            // Moves the user to the tracking tab; this is skipped if there is no activity or no
            // bottom nav.
            activity?.findViewById<BottomNavigationView>(R.id.bottom_nav)?.selectedItemId = R.id.nav_tracking
        }
    }

    /**
     * Reloads history for the current user; with nobody signed in it does nothing.
     */
    private fun refresh() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        vm.loadHistory(uid)
    }
}
