/*
 * Checks three pure rules: when a pending order is dead, how milliseconds are formatted as minutes
 * and seconds, and when a route should be refreshed. Each case is built from fixed inputs, and no
 * screen is opened.
 */
package com.belvano.customer

import com.belvano.customer.util.BidConfig
import com.belvano.customer.util.OrderExpiry
import com.belvano.customer.util.RouteService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.android.geometry.LatLng

class OrderRulesTest : AppTest() {
    @Test
    fun isDeadOnlyForPendingPastTheLimit() {
        val limit = OrderExpiry.PENDING_MAX_AGE_MS
        // now is set to ten limits so that now minus limit minus 1 stays positive.
        val now = 10 * limit
        assertFalse(OrderExpiry.isDead("PENDING", now, now))
        // An order exactly at the limit is still alive and one 1 ms older is dead. The status
        // check ignores case, and no status other than pending is ever dead.
        assertFalse(OrderExpiry.isDead("PENDING", now - limit, now))
        assertTrue(OrderExpiry.isDead("PENDING", now - limit - 1, now))
        assertTrue(OrderExpiry.isDead("pending", now - limit - 1, now))
        for (s in listOf("ACCEPTED", "ON_THE_WAY", "DELIVERED", "CANCELLED", "EXPIRED")) {
            assertFalse(s, OrderExpiry.isDead(s, 0, now))
        }
    }

    @Test
    fun formatMmSsRoundsUpAndNeverGoesNegative() {
        // Seconds round up, so 1001 ms is 2 s and 59999 ms is 60 s, shown as 1:00. A negative
        // value shows 0:00. The lifetime entry expects BID_LIFETIME_MS to format as 2:00.
        val cases = mapOf(-5000L to "0:00", 0L to "0:00", 1L to "0:01", 1000L to "0:01", 1001L to "0:02",
            59_999L to "1:00", 65_000L to "1:05", BidConfig.BID_LIFETIME_MS to "2:00", 754_000L to "12:34")
        cases.forEach { (ms, text) -> assertEquals("$ms", text, BidConfig.formatMmSs(ms)) }
    }

    @Test
    fun shouldRefreshNeedsBothTimeAndDistance() {
        val origin = LatLng(24.86, 67.0)
        val moved = LatLng(24.861, 67.0)      // ~111 m
        val nudged = LatLng(24.8601, 67.0)    // ~11 m
        val now = System.currentTimeMillis()
        val old = now - RouteService.MIN_REFRESH_INTERVAL_MS
        // With no previous point, a refresh is due.
        assertTrue(RouteService.shouldRefresh(null, now, origin))
        assertTrue(RouteService.shouldRefresh(origin, old, moved))
        // 1 s short of the interval is too soon, even after a move of 111 m.
        assertFalse(RouteService.shouldRefresh(origin, old + 1000, moved))
        // The full interval has passed, but 11 m is too short a move.
        assertFalse(RouteService.shouldRefresh(origin, old, nudged))
    }
}
