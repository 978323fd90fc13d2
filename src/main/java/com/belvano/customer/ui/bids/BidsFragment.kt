package com.belvano.customer.ui.bids

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.R
import com.belvano.customer.data.model.Bid
import com.belvano.customer.ui.tracking.TrackingFragment
import com.belvano.customer.util.BidConfig

/** The drivers' live bids on one order (args "orderId", "minPrice"). */
class BidsFragment : Fragment() {

    /** One bid as the list shows it; expiresAt drives the countdown. */
    data class BidRow(
        val bidId: String,
        val driverId: String,
        val driverName: String,
        val amount: Double,
        val rating: Double,
        val trips: Int,
        val vehicle: String,
        val etaMinutes: Int,
        val distanceKm: Double,
        val expiresAt: Long
    )

    private lateinit var adapter: BidsAdapter
    private lateinit var tvEmpty: View
    private var orderId = ""
    // The rows on screen, and every bidder on the order, expired or not (all are freed on accept).
    private var rows = emptyList<BidRow>()
    private var bidderIds = emptyList<String>()

    private var bidsRef: DatabaseReference? = null
    private var bidsListener: ValueEventListener? = null

    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            // The payload redraws only the countdowns; rows whose time ran out leave the list.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, BidsAdapter.PAYLOAD_TICK)
            val now = System.currentTimeMillis()
            if (rows.any { it.expiresAt <= now }) show(rows.filter { it.expiresAt > now })
            handler.postDelayed(this, TICK_MS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bids, container, false)
        orderId = arguments?.getString("orderId").orEmpty()
        val minPrice = arguments?.getDouble("minPrice") ?: 0.0
        view.findViewById<TextView>(R.id.tvPrice).text = "Your offer: Rs. %,.0f".format(minPrice)
        view.findViewById<View>(R.id.btnBack).setOnClickListener { parentFragmentManager.popBackStack() }
        tvEmpty = view.findViewById(R.id.tvEmpty)

        adapter = BidsAdapter(::accept, ::decline)
        val rv = view.findViewById<RecyclerView>(R.id.rvBids)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        show(emptyList())

        // An empty id would listen on "orders//bids", so nothing is read.
        if (orderId.isNotEmpty()) {
            val ref = FirebaseDatabase.getInstance().reference
                .child("orders").child(orderId).child("bids")
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val bids = snapshot.children.mapNotNull { child ->
                        child.getValue(Bid::class.java)?.apply { if (id.isBlank()) id = child.key.orEmpty() }
                    }
                    bidderIds = bids.map { it.driverId }.filter { it.isNotBlank() }.distinct()
                    val now = System.currentTimeMillis()
                    show(bids.map { it.toRow() }.filter { it.expiresAt > now }.sortedBy { it.amount })
                }

                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            bidsRef = ref
            bidsListener = listener
        }
        handler.postDelayed(ticker, TICK_MS)
        return view
    }

    private fun Bid.toRow() = BidRow(
        id, driverId, driverName, amount, rating, trips, vehicle, etaMinutes, distanceKm,
        expiresAt = timestamp + BidConfig.BID_LIFETIME_MS
    )

    private fun show(list: List<BidRow>) {
        rows = list
        adapter.submitList(list)
        tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun accept(row: BidRow) {
        // A blank id would turn a path such as "driverActiveBid/" into the whole node.
        if (orderId.isEmpty() || row.driverId.isBlank()) return
        val root = FirebaseDatabase.getInstance().reference
        val key = root.child("notifications").child(row.driverId).push().key ?: return
        val now = System.currentTimeMillis()
        val order = "orders/$orderId"
        val updates = hashMapOf<String, Any?>(
            "$order/status" to "ACCEPTED",
            "$order/driverId" to row.driverId,
            "$order/price" to row.amount,
            "$order/acceptedAt" to now
        )
        // Every bidder, the winner included, is free to bid on other orders again; null deletes.
        (bidderIds + row.driverId).distinct().forEach { updates["driverActiveBid/$it"] = null }
        updates["notifications/${row.driverId}/$key"] = mapOf(
            "type" to "BID_ACCEPTED",
            "title" to "Bid accepted",
            "body" to "The customer accepted your bid of Rs. ${"%,.0f".format(row.amount)}.",
            "orderId" to orderId,
            "timestamp" to now
        )
        // One multi-path write, so the order and the drivers' markers never disagree.
        root.updateChildren(updates)
            .addOnSuccessListener {
                if (!isAdded) return@addOnSuccessListener
                // Bids is dropped from the back stack: Back from tracking returns to where the
                // bids were opened, not to an order that is no longer taking bids.
                parentFragmentManager.popBackStack()
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, TrackingFragment().apply {
                        arguments = Bundle().apply { putString("orderId", orderId) }
                    })
                    .addToBackStack(null)
                    .commit()
            }
            .addOnFailureListener {
                if (isAdded) Toast.makeText(requireContext(), "Could not accept the bid", Toast.LENGTH_SHORT).show()
            }
    }

    private fun decline(row: BidRow) {
        if (orderId.isEmpty() || row.bidId.isBlank()) return
        val updates = hashMapOf<String, Any?>("orders/$orderId/bids/${row.bidId}" to null)
        if (row.driverId.isNotBlank()) updates["driverActiveBid/${row.driverId}"] = null
        FirebaseDatabase.getInstance().reference.updateChildren(updates)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(ticker)
        bidsListener?.let { bidsRef?.removeEventListener(it) }
        bidsListener = null
        bidsRef = null
    }

    private companion object {
        const val TICK_MS = 1000L
    }
}
