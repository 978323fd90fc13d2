/*
 * Runs the bid list screen end to end: ordering and countdown of bids, accepting one, declining
 * one, and a bid dropping out when its lifetime ends. orderWithBids must run before openBids,
 * since it signs in and writes the order, bids and markers that the launched screen reads.
 * openBids sets the shared act and rv fields, which shownRows then uses to wait for and lay out
 * rows. The database starts empty in each test.
 */
package com.belvano.customer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.data.model.Bid
import com.belvano.customer.ui.bids.BidsFragment
import com.belvano.customer.ui.home.MainActivity
import com.belvano.customer.ui.tracking.TrackingFragment
import com.belvano.customer.util.BidConfig
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class BidsTest : AppTest() {
    private lateinit var act: MainActivity
    private lateinit var rv: RecyclerView

    /** The customer's pending order o1 with bids (driver, amount, time); each bidder's active-bid marker points at o1, another driver's at o9. */
    private fun orderWithBids(vararg b: Triple<String, Double, Long>) {
        putOrder("o1", "customerId" to signIn(), "capacity" to 5000, "minPrice" to 6000.0)
        b.forEachIndexed { i, (driver, amount, ts) ->
            put("orders/o1/bids/b$i", Bid("b$i", "o1", driver, "Driver $driver", amount, timestamp = ts).toMap())
        }
        // The d9 marker, pointing at another order, must survive every accept or decline on o1.
        put("driverActiveBid", b.associate { it.first to "o1" } + ("d9" to "o9"))
    }

    /** Home's "View Bids" on the customer's pending order, then the rows once the list has them. */
    private fun openBids(count: Int): List<View> {
        act = launchMain()
        // On a pending order, home's button opens the bids screen.
        act.findViewById<View>(R.id.btnTrackActive).performClick(); idle()
        rv = (act.shown as BidsFragment).requireView().findViewById(R.id.rvBids)
        return shownRows(count)
    }

    /**
     * Polls the adapter first because bids arrive through listeners after launch; rows() then
     * measures and lays out the list.
     */
    private fun shownRows(count: Int): List<View> { until { rv.adapter!!.itemCount == count }; return rv.rows() }

    @Test
    fun acceptsBid() {
        val now = System.currentTimeMillis()
        orderWithBids(Triple("d1", 6500.0, now), Triple("d2", 6200.0, now))
        val rows = openBids(2)
        // The lower amount is listed first: d2 at 6200 comes before d1 at 6500.
        assertEquals(listOf("Driver d2", "Driver d1"), rows.map { it.text(R.id.tvDriverName) })
        // A fresh bid has 120000 ms left, which formatMmSs shows as 2:00; after a tick it shows
        // 1:59 or lower.
        assertTrue(rows[0].text(R.id.tvCountdown).matches(Regex("2:00|1:5\\d")))

        var writes = 0
        root.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { writes++ }
            override fun onCancelled(e: DatabaseError) {}
        })
        // Idling first delivers the listener's initial snapshot, and the reset discards it, so the
        // count covers only the accept.
        idle(); writes = 0
        // rows[1] is d1, the higher bid, so the accepted driver cannot come from the first row by
        // chance.
        rows[1].findViewById<View>(R.id.btnAcceptBid).performClick(); idle()

        // One change event means status, driver, price, markers and inbox record went out in a
        // single multi-path write.
        assertEquals(1, writes)
        assertEquals("ACCEPTED", read("orders/o1/status"))
        assertEquals("d1", read("orders/o1/driverId"))
        assertEquals(6500L, read("orders/o1/price"))
        assertEquals(mapOf("d9" to "o9"), read("driverActiveBid"))
        val rec = inboxRecord("d1")
        assertEquals("BID_ACCEPTED", rec["type"]); assertEquals("o1", rec["orderId"])
        // The losing bidder receives no inbox record.
        assertNull(read("notifications/d2"))
        assertEquals("o1", (act.shown as TrackingFragment).requireArguments().getString("orderId"))
    }

    @Test
    fun declineAndExpiry() {
        val life = BidConfig.BID_LIFETIME_MS
        val now = System.currentTimeMillis()
        // d2's bid passed its lifetime 1 ms ago, so only d1 is listed.
        orderWithBids(Triple("d1", 6500.0, now), Triple("d2", 6000.0, now - life - 1))
        assertEquals(listOf("Driver d1"), openBids(1).map { it.text(R.id.tvDriverName) })

        // A bid with 1.5 s left is listed, then leaves at the first tick after its time is up.
        val expiresAt = System.currentTimeMillis() + 1500
        // With the timestamp set to expiresAt minus the lifetime, this bid ends exactly at
        // expiresAt.
        put("orders/o1/bids/b2", Bid("b2", "o1", "d3", "Driver d3", 6100.0, timestamp = expiresAt - life).toMap())
        put("driverActiveBid/d3", "o1")
        assertEquals(listOf("Driver d3", "Driver d1"), shownRows(2).map { it.text(R.id.tvDriverName) })
        Thread.sleep((expiresAt - System.currentTimeMillis() + 20).coerceAtLeast(0))
        // Advances the main looper by one second so the countdown tick runs after expiry.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val left = shownRows(1).single()
        assertEquals("Driver d1", left.text(R.id.tvDriverName))

        left.findViewById<View>(R.id.btnDeclineBid).performClick()
        shownRows(0)
        // Only the declined b0 is deleted; the expired b1 and b2 stay in the database.
        assertEquals(setOf("b1", "b2"), (read("orders/o1/bids") as Map<*, *>).keys)
        // Only d1's marker is removed; the markers of the expired bidders remain.
        assertEquals(mapOf("d2" to "o1", "d3" to "o1", "d9" to "o9"), read("driverActiveBid"))
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tvEmpty).visibility)
    }
}
