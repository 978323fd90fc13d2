package com.belvano.customer.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.R
import com.belvano.customer.data.model.Order
import com.belvano.customer.util.TankerSize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Order rows for History and the Home screen's recent list. */
class HistoryAdapter(items: List<Order>) : RecyclerView.Adapter<HistoryAdapter.VH>() {

    private var items: List<Order> = items
    private var onItemClick: ((Order) -> Unit)? = null
    private val dateFmt = SimpleDateFormat("d MMM, h:mm a", Locale.getDefault())

    fun setItems(list: List<Order>) {
        items = list
        notifyDataSetChanged()   // whole lists arrive at once, so there is nothing to diff against
    }

    fun setOnItemClick(listener: (Order) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val o = items[position]
        val ctx = holder.itemView.context
        holder.ivSizeIcon.setImageResource(
            if (o.capacity == 5000) R.drawable.ic_tank_full else R.drawable.ic_tank_half
        )
        holder.tvTitle.text = TankerSize.labelWithLitres(ctx, o.capacity)
        holder.tvSubtitle.text =
            "${o.address.ifBlank { "Pinned location" }} · ${dateFmt.format(Date(o.timestamp))}"
        // Until a bid is accepted the price is 0, so the customer's offer is shown instead.
        val amount = if (o.price == 0.0) o.minPrice else o.price
        holder.tvPrice.text = "Rs. ${"%,.0f".format(amount)}"

        val (label, color) = when (o.status.uppercase()) {
            "PENDING" -> ctx.getString(R.string.status_pending) to R.color.status_pending
            "ACCEPTED" -> ctx.getString(R.string.status_accepted) to R.color.status_accepted
            "ON_THE_WAY", "ON THE WAY" -> ctx.getString(R.string.status_on_way) to R.color.status_on_way
            "DELIVERED" -> ctx.getString(R.string.status_delivered) to R.color.status_delivered
            "CANCELLED" -> ctx.getString(R.string.status_cancelled) to R.color.status_cancelled
            "EXPIRED" -> "Expired" to R.color.status_cancelled
            else -> o.status to R.color.on_surface_variant
        }
        holder.tvStatus.text = label
        holder.tvStatus.setTextColor(ContextCompat.getColor(ctx, color))

        holder.itemView.setOnClickListener { onItemClick?.invoke(o) }
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val ivSizeIcon: ImageView = view.findViewById(R.id.ivSizeIcon)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = view.findViewById(R.id.tvSubtitle)
        val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        val tvStatus: TextView = view.findViewById(R.id.tvStatus)
    }
}
