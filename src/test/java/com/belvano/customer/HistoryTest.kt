/*
 * Tests the history tab. The user's orders are listed newest first with title, status and price; a
 * pending order can be cancelled, a delivered one can be reordered, and an empty history shows the
 * empty state. openHistory launches the main activity, switches to the history tab and returns its
 * list. An order owned by another customer is seeded to check that it is left out.
 */
package com.belvano.customer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.ui.home.MainActivity
import com.belvano.customer.ui.tracking.TrackingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HistoryTest : AppTest() {
    private fun openHistory(): Pair<MainActivity, RecyclerView> {
        val main = launchMain()
        main.tab(R.id.nav_history); idle()
        return main to main.findViewById(R.id.recyclerView)
    }

    @Test
    fun listsNewestFirstAndCancelsPending() {
        val uid = signIn()
        val now = System.currentTimeMillis()   // Home expires PENDING orders that are too old
        putOrder("old", "customerId" to uid, "capacity" to 5000, "price" to 3000.0, "status" to "DELIVERED", "timestamp" to now - 60_000)
        // This order has no status, yet it reads as Pending. It has a minPrice but no price, and
        // the list shows Rs. 1,500.
        putOrder("new", "customerId" to uid, "capacity" to 2000, "minPrice" to 1500.0, "driverId" to "d1", "timestamp" to now)
        putOrder("other", "customerId" to "someoneElse")
        val rows = openHistory().second.rows()
        // new, stamped now, comes before old, stamped now minus 60 s. 2000 litres is labelled Half
        // Tanker and 5000 litres Full Tanker.
        assertEquals(listOf("Half Tanker (2000 Litres)", "Full Tanker (5000 Litres)"), rows.map { it.text(R.id.tvTitle) })
        assertEquals(listOf("Pending", "Delivered"), rows.map { it.text(R.id.tvStatus) })
        assertEquals(listOf("Rs. 1,500", "Rs. 3,000"), rows.map { it.text(R.id.tvPrice) })

        rows[0].performClick(); idle()
        // Confirming the dialog cancels the order. Because the order has driver d1, it also writes
        // one ORDER_CANCELLED record under d1's notifications.
        latestAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("CANCELLED", read("orders/new/status"))
        val note = (read("notifications/d1") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("ORDER_CANCELLED", note["type"]); assertEquals("new", note["orderId"])
    }

    @Test
    fun reorderOfDeliveredPlacesNewPendingAndOpensTracking() {
        val uid = signIn()
        putOrder("done", "customerId" to uid, "latitude" to 33.6, "longitude" to 73.1, "address" to "F-7",
            "capacity" to 2000, "price" to 2500.0, "status" to "DELIVERED", "timestamp" to 1_000L)
        val (main, rv) = openHistory()
        rv.rows()[0].performClick(); idle()
        // For this delivered order, position 1 of the dialog's list is the choice that places it
        // again.
        latestAlert().listView.performItemClick(null, 1, 1); idle()

        val orders = read("orders") as Map<*, *>
        // Any key other than done must be the new order, and single() fails if the reorder wrote
        // none or more than one.
        val placed = orders.filterKeys { it != "done" }.values.single() as Map<*, *>
        assertEquals(listOf(uid, "PENDING", 33.6, 73.1, "F-7", 2000.0, 2500.0),   // numbers compared by value
            listOf("customerId", "status", "latitude", "longitude", "address", "capacity", "price")
                .map { placed[it].let { v -> (v as? Number)?.toDouble() ?: v } })
        // The reorder moves the bottom bar to tracking as well as showing TrackingFragment.
        assertEquals(R.id.nav_tracking, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is TrackingFragment)
    }

    @Test
    fun noOrdersShowsEmptyState() {
        signIn()
        val (main, rv) = openHistory()
        // With no orders, the empty state shows and the list is hidden.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, rv.visibility)
    }
}
