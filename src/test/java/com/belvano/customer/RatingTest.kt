/*
 * Rating tests for a delivered order "o1" seeded by delivered(). Stars can be given from the
 * order's row in the history tab, and Home prompts for a rating when the order has a driver. The
 * prompt refuses zero stars, and once it is dismissed it is not shown again when the user returns
 * to Home.
 */
package com.belvano.customer

import android.content.DialogInterface
import android.widget.RatingBar
import com.belvano.customer.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RatingTest : AppTest() {
    private fun delivered(uid: String, driver: String?) =
        putOrder("o1", "customerId" to uid, "capacity" to 5000, "status" to "DELIVERED", "driverId" to driver)

    @Test
    fun rateFromHistorySavesStars() {
        delivered(signIn(), null)   // no driver: Home does not prompt
        val main = launchMain()
        main.tab(R.id.nav_history); idle()
        main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).rows()[0].performClick(); idle()
        // The first entry of the order's option list opens the rating dialog.
        latestAlert().listView.performItemClick(null, 0, 0); idle()
        val dialog = latestAlert()
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 4f
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // The rating is read as a Number, because the database stores 4f as the whole number 4L.
        assertEquals(4.0, (read("orders/o1/rating") as Number).toDouble(), 0.0)
    }

    @Test
    fun homePromptsOnceAndRefusesZeroStars() {
        delivered(signIn(), "d1")
        val main: MainActivity = launchMain()
        val prompt = latestAlert()
        assertTrue(prompt.isShowing)
        assertEquals(0f, prompt.findViewById<RatingBar>(R.id.ratingBar)!!.rating)
        // With no star chosen, OK only shows a toast: the prompt stays open and nothing is stored.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("Please choose at least one star", ShadowToast.getTextOfLatestToast())
        assertTrue(prompt.isShowing)
        assertNull(read("orders/o1/rating"))

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        main.tab(R.id.nav_profile); idle()
        main.tab(R.id.nav_home); idle()
        // No new dialog appears after Cancel and the round trip through the profile tab.
        assertSame(prompt, ShadowDialog.getLatestDialog())
    }
}
