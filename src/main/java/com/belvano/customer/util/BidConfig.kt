package com.belvano.customer.util

import java.util.Locale

/** How long a driver's bid stays open, and how its countdown reads. */
object BidConfig {

    const val BID_LIFETIME_MS = 2 * 60 * 1000L

    /**
     * "m:ss". Seconds round up so the final second still shows 0:01; anything at or below zero
     * (an expired bid) shows 0:00.
     */
    fun formatMmSs(ms: Long): String {
        val secs = if (ms <= 0) 0L else (ms + 999) / 1000
        return String.format(Locale.US, "%d:%02d", secs / 60, secs % 60)
    }
}
