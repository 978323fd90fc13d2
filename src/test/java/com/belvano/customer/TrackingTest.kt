/*
 * Robolectric tests of the tracking tab, run against a route HttpServer that is started before
 * each test and stopped after it. One test checks that an on-the-way order first shows the
 * straight-line distance and ETA, then the server's road ETA. The other checks which order the tab
 * treats as active when several exist.
 */
package com.belvano.customer

import android.os.Looper
import android.widget.TextView
import com.belvano.customer.ui.home.MainActivity
import com.belvano.customer.ui.tracking.TrackingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import routeserver.RouteServer

class TrackingTest : AppTest() {
    private lateinit var server: HttpServer
    private lateinit var act: MainActivity

    @Before fun startRoutes() { server = RouteServer.start(5000) }
    @After fun stopRoutes() { server.stop(0) }

    /**
     * Gives the text of a view in the shown TrackingFragment, or null while another screen is
     * shown.
     */
    private fun text(id: Int) = (act.shown as? TrackingFragment)?.view?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun showsStraightLineThenRoadRoute() {
        // Driver 0.04 degrees south of the drop: 4.45 km, 10 min at the screen's 25 km/h, 9 min at the server's 30.
        putOrder("o1", "customerId" to signIn(), "status" to "ON_THE_WAY", "driverId" to "d1",
            "latitude" to 24.90, "longitude" to 67.0, "driverLat" to 24.86, "driverLng" to 67.0)
        act = launchMain()
        act.findViewById<TextView>(R.id.btnTrackActive).performClick()
        // Task by task, so the screen is read right after its first render, before any route can land.
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        // The loop stops once the on-the-way status shows. It also stops after 500 tasks, so a
        // screen that never gets there fails the asserts instead of looping forever.
        while (text(R.id.tvStatus) != act.getString(R.string.status_on_way) && tasks++ < 500) looper.runOneTask()
        assertEquals("4.4 km", text(R.id.tvDistance))
        assertEquals("10 min", text(R.id.tvEta))

        until { text(R.id.tvEta) == "9 min" }
        // The road route changes only the ETA; the distance stays the straight-line one.
        assertEquals("4.4 km", text(R.id.tvDistance))
    }

    @Test
    fun findsActiveOrderByRank() {
        val uid = signIn()
        val now = System.currentTimeMillis()
        // The timestamps are one second apart, with w oldest and x newest. The status shown
        // therefore follows rank, not age: on the way, then accepted, then pending.
        listOf("w" to "ON_THE_WAY", "a" to "ACCEPTED", "p" to "PENDING", "x" to "DELIVERED").forEachIndexed { i, (id, s) ->
            putOrder(id, "customerId" to uid, "status" to s, "timestamp" to now - 4000 + i * 1000)
        }
        act = launchMain()
        val nav = act.findViewById<BottomNavigationView>(R.id.bottom_nav)
        fun status(): String? { nav.selectedItemId = R.id.nav_home; nav.selectedItemId = R.id.nav_tracking; idle(); return text(R.id.tvStatus) }

        assertEquals(act.getString(R.string.status_on_way), status())
        put("orders/w/status", "CANCELLED")
        assertEquals("Driver assigned", status())
        put("orders/a/status", "DELIVERED")
        assertEquals("Awaiting driver bids", status())
        put("orders/p/status", "EXPIRED")
        assertEquals("No active delivery", status())
        // A lower-case status with spaces still counts as on the way.
        put("orders/a/status", "on the way")
        assertEquals(act.getString(R.string.status_on_way), status())
    }
}
