/*
 * Shows bids as RecyclerView rows with accept and decline buttons, each wired to a callback passed
 * in by the owner of the adapter. DiffUtil treats rows with the same bidId as the same item and
 * compares whole rows with == to decide whether to rebind. A change notified with the PAYLOAD_TICK
 * payload skips the full bind and only redraws the countdown text and its colour. Unless the
 * caller supplies waterTypeOf, every bid's chip reads "Drinking".
 */
package com.belvano.customer.ui.bids

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.belvano.customer.R
import com.belvano.customer.util.BidConfig

class BidsAdapter(
    private val onAccept: (BidsFragment.BidRow) -> Unit,
    private val onDecline: (BidsFragment.BidRow) -> Unit,
    private val waterTypeOf: (String) -> String = { "Drinking" }
) : ListAdapter<BidsFragment.BidRow, BidsAdapter.VH>(DIFF) {

    companion object {
        /**
         * Passing this value as the payload of a change notification sends the row down the
         * countdown-only path in the three-argument onBindViewHolder.
         */
        const val PAYLOAD_TICK = "tick"

        /**
         * Matching on bidId lets an edited bid animate as an in-place change, not as a removal
         * plus an insertion.
         */
        val DIFF = object : DiffUtil.ItemCallback<BidsFragment.BidRow>() {
            override fun areItemsTheSame(o: BidsFragment.BidRow, n: BidsFragment.BidRow):
                    Boolean = o.bidId == n.bidId
            override fun areContentsTheSame(o: BidsFragment.BidRow, n: BidsFragment.BidRow):
                    Boolean = o == n
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_bid, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(getItem(position), onAccept, onDecline, waterTypeOf)

    // A tick payload only refreshes the countdown instead of rebinding the whole row
    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        // The tick check wins even when other payloads come with it, so those rows only get a
        // countdown refresh. An empty payload list, which means a full rebind, goes to super, and
        // super calls the two-argument bind.
        if (payloads.contains(PAYLOAD_TICK)) holder.refreshCountdown(getItem(position))
        else super.onBindViewHolder(holder, position, payloads)
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDriver: TextView     = view.findViewById(R.id.tvDriverName)
        private val tvAmount: TextView     = view.findViewById(R.id.tvBidAmount)
        private val tvRating: TextView     = view.findViewById(R.id.tvRating)
        private val tvTrips: TextView      = view.findViewById(R.id.tvTrips)
        private val tvVehicle: TextView    = view.findViewById(R.id.tvVehicle)
        private val tvEta: TextView        = view.findViewById(R.id.tvEta)
        private val tvDistance: TextView   = view.findViewById(R.id.tvDistance)
        private val tvCountdown: TextView  = view.findViewById(R.id.tvCountdown)
        private val chipWaterType: TextView = view.findViewById(R.id.chipWaterType)
        private val tvVerified: TextView   = view.findViewById(R.id.tvVerified)
        private val btnAccept: MaterialButton  = view.findViewById(R.id.btnAcceptBid)
        private val btnDecline: MaterialButton = view.findViewById(R.id.btnDeclineBid)

        fun bind(bid: BidsFragment.BidRow, onAccept: (BidsFragment.BidRow) -> Unit,
                 onDecline: (BidsFragment.BidRow) -> Unit,
                 waterTypeOf: (String) -> String) {
            // "%,.0f" groups thousands and rounds to whole rupees in the default locale, so
            // 12345.6 shows as "Rs. 12,346".
            tvAmount.text = "Rs. ${"%,.0f".format(bid.amount)}"
            // An ETA of zero or below has no minute count and shows "Nearby".
            tvEta.text = if (bid.etaMinutes > 0) "${bid.etaMinutes} min" else "Nearby"
            refreshCountdown(bid)

            // Water-type chip text is resolved from the bid id
            chipWaterType.text = waterTypeOf(bid.bidId)

            // Driver details
            tvDriver.text = bid.driverName
            tvRating.text = "%.1f".format(bid.rating)
            // Zero or negative trip counts both read "New driver", and exactly one trip uses the
            // singular form.
            tvTrips.text = when {
                bid.trips <= 0 -> "New driver"
                bid.trips == 1 -> "1 trip"
                else -> "${bid.trips} trips"
            }
            tvVehicle.text = bid.vehicle
            // toInt truncates, so 0.3509 km shows "350 m" and 2.46 km shows "2.5 km". A zero or
            // negative distance leaves the field blank.
            tvDistance.text = when {
                bid.distanceKm <= 0 -> ""
                bid.distanceKm < 1.0 -> "${(bid.distanceKm * 1000).toInt()} m"
                else -> "%.1f km".format(bid.distanceKm)
            }

            // "Verified" chip: show only for well-rated, experienced drivers
            tvVerified.visibility = if (bid.trips >= 50 && bid.rating >= 4.5)
                View.VISIBLE else View.GONE

            // Listeners are replaced on every bind, so a recycled holder acts on its current bid
            // and not on one it showed earlier.
            btnAccept.setOnClickListener { onAccept(bid) }
            btnDecline.setOnClickListener { onDecline(bid) }
        }

        fun refreshCountdown(bid: BidsFragment.BidRow) {
            // rem goes negative once the bid has expired.
            val rem = bid.expiresAt - System.currentTimeMillis()
            tvCountdown.text = BidConfig.formatMmSs(rem)
            // Highlight the last 30 seconds before expiry
            val urgent = rem in 1L until 30_000L
            // The colour is set on every call, so a recycled row that was red goes back to normal
            // when its new bid is not urgent.
            tvCountdown.setTextColor(tvCountdown.context.resources.getColor(
                if (urgent) R.color.decline_red else R.color.on_surface_variant, null))
        }
    }
}
