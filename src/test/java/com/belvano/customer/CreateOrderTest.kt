/*
 * Covers placing an order from the Order tab: the map is moved to a point, the submit button is
 * pressed, and then the written order and the next screen are checked. openOrderTab must run
 * before settleAt and submit, because both read the fragment it stores in screen. submit returns
 * the latest toast text so that refusals can be asserted, and it reads that text before idling.
 */
package com.belvano.customer

import android.view.View
import android.widget.EditText
import com.belvano.customer.ui.bids.BidsFragment
import com.belvano.customer.ui.home.MainActivity
import com.belvano.customer.ui.order.CreateOrderFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapView
import org.robolectric.shadows.ShadowToast

class CreateOrderTest : AppTest() {
    /**
     * Set by openOrderTab. Any helper that uses them before that call throws.
     */
    private lateinit var act: MainActivity
    private lateinit var screen: CreateOrderFragment

    /** The Order tab, opened from the bottom bar; its map's own callbacks have not run yet. */
    private fun openOrderTab() {
        act = launchMain()
        act.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_order
        // Runs the tab's fragment transaction right away so that shown returns the Order fragment.
        act.supportFragmentManager.executePendingTransactions()
        screen = act.shown as CreateOrderFragment
    }

    /** The customer pans the map to target; the camera settles there. */
    private fun settleAt(target: LatLng) {
        screen.requireView().findViewById<MapView>(R.id.mapView)
            .getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15.0)) }
        idle()
    }

    private fun submit(offer: String? = null): String? {
        offer?.let { screen.requireView().findViewById<EditText>(R.id.etMinPrice).setText(it) }
        screen.requireView().findViewById<View>(R.id.btnSubmitOrder).performClick()
        // The toast is read first and idle runs afterwards, so the returned text comes from this
        // submit.
        return ShadowToast.getTextOfLatestToast().also { idle() }
    }

    @Test
    fun placesOrderAtPinAndOpensBids() {
        val uid = signIn()
        // Unlike the refusal test, this one idles after opening the tab, so the map's own
        // callbacks run before the camera is moved.
        openOrderTab(); idle()
        settleAt(LatLng(24.86, 67.0))
        submit()

        val (key, order) = (read("orders") as Map<*, *>).entries.single()
        order as Map<*, *>
        assertEquals(uid, order["customerId"])
        // The pin is horizontally centred and 140dp above the centre: a little north of the target.
        assertEquals(67.0, (order["longitude"] as Number).toDouble(), 1e-6)
        val lat = (order["latitude"] as Number).toDouble()
        // Only bounds are checked: the pin lies north of 24.86 but within 0.01 degrees of it.
        assertTrue("pin latitude $lat", lat > 24.8605 && lat < 24.87)
        // No capacity was picked and no offer was typed, so 5000 litres and 6000 are the values
        // the screen falls back to.
        assertEquals(5000L, order["capacity"])
        assertEquals(6000.0, (order["minPrice"] as Number).toDouble(), 0.0)
        assertEquals("PENDING", order["status"])
        val bids = act.shown as BidsFragment
        assertEquals(key, bids.requireArguments().getString("orderId"))
    }

    @Test
    fun refusesNoPointBadOfferAndSignedOut() {
        signIn()
        openOrderTab()
        // There is no idle after opening, so the map has not settled on a point and the submit is
        // refused with the pick-location warning.
        assertEquals(act.getString(R.string.pick_location_warning), submit())
        settleAt(LatLng(24.86, 67.0))
        // An offer of 0 is refused as invalid.
        assertEquals("Enter a valid offer amount", submit("0"))
        FirebaseAuth.getInstance().signOut(); idle()
        assertEquals("Please sign in again to place an order", submit("5000"))
        // None of the three refused submits wrote an order.
        assertNull(read("orders"))
    }
}
