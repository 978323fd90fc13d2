/*
 * Tests the Home screen: the active order card and its cancel flow, expiry of a stale pending
 * order, the recent list and the quick order buttons, and the tie between the orders listener and
 * Home's view. Cancelling must mark the order, remove the driverActiveBid entries that point at it
 * and notify each driver who bid. Expiry depends on OrderExpiry.PENDING_MAX_AGE_MS, so stale
 * orders are seeded 1 s past it.
 */
package com.belvano.customer

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.ui.order.CreateOrderFragment
import com.belvano.customer.util.OrderExpiry
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {
    /**
     * Writes a bid with the given id and driver under order o1.
     */
    private fun bid(id: String, driver: String) =
        put("orders/o1/bids/$id", mapOf("id" to id, "driverId" to driver, "amount" to 6500.0))

    @Test
    fun cancelsActiveOrderWithReason() {
        val uid = signIn()
        putOrder("o1", "customerId" to uid, "capacity" to 5000, "status" to "ACCEPTED", "driverId" to "d1")
        bid("b1", "d1"); bid("b2", "d2")
        // d3 bids on another order, o9, so its entry must survive the cancel of o1.
        put("driverActiveBid", mapOf("d1" to "o1", "d2" to "o1", "d3" to "o9"))
        val act = launchMain()
        val card = act.findViewById<View>(R.id.cardActiveOrder)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Full Tanker (5000 Litres)", act.findViewById<TextView>(R.id.tvActiveTitle).text.toString())
        // An ACCEPTED order shows the tracking label and the chat button.
        assertEquals("Track Delivery", act.findViewById<TextView>(R.id.btnTrackActive).text.toString())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.btnChatActive).visibility)

        act.findViewById<View>(R.id.btnCancelActive).performClick(); idle()
        val dialog = latestAlert()
        // The item click selects reason 2, "Price is too high", and the positive button then
        // applies it.
        dialog.listView.performItemClick(null, 2, 2L)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()

        assertEquals("CANCELLED", read("orders/o1/status"))
        assertEquals("Price is too high", read("orders/o1/cancelReason"))
        assertEquals("customer", read("orders/o1/cancelledBy"))
        assertTrue(read("orders/o1/cancelledAt") is Long)
        assertEquals(mapOf("d3" to "o9"), read("driverActiveBid"))
        // Both bidders are notified, not only the assigned driver d1.
        for (d in listOf("d1", "d2")) {
            val rec = inboxRecord(d)
            assertEquals("ORDER_CANCELLED", rec["type"]); assertEquals("o1", rec["orderId"])
        }
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun expiresStalePendingListsRecentAndQuickOrders() {
        val uid = signIn()
        val now = System.currentTimeMillis()
        listOf("a" to "DELIVERED", "b" to "CANCELLED", "c" to "DELIVERED").forEachIndexed { i, (id, status) ->
            putOrder(id, "customerId" to uid, "status" to status, "address" to "Street $id", "timestamp" to now - (4 - i) * 3_600_000L)
        }
        // d has no status, so it counts as pending. It is 1 s past the limit, so Home expires it
        // on load.
        putOrder("d", "customerId" to uid, "address" to "Street d", "timestamp" to now - OrderExpiry.PENDING_MAX_AGE_MS - 1000)
        val act = launchMain()

        assertEquals("EXPIRED", read("orders/d/status"))
        val rec = inboxRecord(uid)
        assertEquals("ORDER_EXPIRED", rec["type"]); assertEquals("d", rec["orderId"])
        assertEquals(View.GONE, act.findViewById<View>(R.id.cardActiveOrder).visibility)
        // d, now expired, is the newest, and three rows are expected, so a, the oldest, is left
        // off. Only the address before " ·" is compared.
        assertEquals(listOf("Street d", "Street c", "Street b"), act.findViewById<RecyclerView>(R.id.rvRecent).rows().map {
            it.findViewById<TextView>(R.id.tvSubtitle).text.toString().substringBefore(" ·")
        })

        act.findViewById<View>(R.id.quickHalf).performClick(); idle()
        val order = act.shown as CreateOrderFragment
        // The Half quick order preselects the 2000 radio button on the Order screen.
        assertEquals(R.id.rb2000, order.requireView().findViewById<RadioGroup>(R.id.rgCapacity).checkedRadioButtonId)
        assertEquals(R.id.nav_order, act.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        // pendingCapacity is empty again once the Order screen has used it.
        assertNull(CreateOrderFragment.pendingCapacity)
    }

    @Test
    fun ordersListenerGoesWithItsView() {
        val uid = signIn()
        val act = launchMain()
        act.clickMenu(R.id.action_notifications); idle()
        act.onBackPressedDispatcher.onBackPressed(); idle()   // Home's view is made anew
        // The order is written after Home's view was rebuilt, so a listener left over from the
        // first view would expire it a second time.
        putOrder("d", "customerId" to uid, "timestamp" to System.currentTimeMillis() - OrderExpiry.PENDING_MAX_AGE_MS - 1000)
        assertEquals("EXPIRED", read("orders/d/status"))
        assertEquals("ORDER_EXPIRED", inboxRecord(uid)["type"])   // one expiry, not one for each view Home had
    }
}
