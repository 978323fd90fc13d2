package com.belvano.customer.util

import android.content.Context
import com.belvano.customer.R

/** Display names for the tanker sizes a customer can order. */
object TankerSize {

    fun label(capacity: Int): String = when (capacity) {
        5000 -> "Full Tanker"
        2000 -> "Half Tanker"
        1000 -> "Mini Tanker"
        else -> "$capacity L"
    }

    /** The name with its litres, e.g. "Full Tanker (5000 Litres)"; other sizes already show them. */
    fun labelWithLitres(ctx: Context, capacity: Int): String {
        val litres = when (capacity) {
            5000 -> R.string.capacity_5000
            2000 -> R.string.capacity_2000
            1000 -> R.string.capacity_1000
            else -> return label(capacity)
        }
        return "${label(capacity)} (${ctx.getString(litres)})"
    }
}
