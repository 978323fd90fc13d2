/*
 * Checks the main activity's shell. Each bottom tab shows its own fragment, the toolbar's inbox
 * item opens above the current tab, and the support item starts the help activity. The tab list
 * ends on Home, so the inbox checks that follow start from Home.
 */
package com.belvano.customer

import com.belvano.customer.ui.history.HistoryFragment
import com.belvano.customer.ui.home.HomeFragment
import com.belvano.customer.ui.notifications.NotificationsFragment
import com.belvano.customer.ui.order.CreateOrderFragment
import com.belvano.customer.ui.profile.ProfileFragment
import com.belvano.customer.ui.support.HelpSupportActivity
import com.belvano.customer.ui.tracking.TrackingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainShellTest : AppTest() {
    @Test
    fun bottomNavAndToolbarOpenTheScreens() {
        signIn()
        val main = launchMain()
        assertTrue(main.shown is HomeFragment)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val tabs = listOf(
            R.id.nav_order to CreateOrderFragment::class.java, R.id.nav_tracking to TrackingFragment::class.java,
            R.id.nav_history to HistoryFragment::class.java, R.id.nav_profile to ProfileFragment::class.java,
            R.id.nav_home to HomeFragment::class.java
        )
        // Each tab is selected in turn, and the container must then hold exactly that fragment
        // class.
        for ((item, screen) in tabs) {
            nav.selectedItemId = item
            idle()
            assertEquals(screen, main.shown!!.javaClass)
        }

        // The inbox opens above the tab: back returns to the tab, and a tab switch drops it.
        assertTrue(main.clickMenu(R.id.action_notifications))
        idle()
        assertTrue(main.shown is NotificationsFragment)
        // Back pops the inbox, and Home shows again.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.shown is HomeFragment)
        main.clickMenu(R.id.action_notifications)
        idle()
        // Switching tabs while the inbox is open must leave the back stack empty.
        nav.selectedItemId = R.id.nav_history
        idle()
        assertTrue(main.shown is HistoryFragment)
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)

        // Support starts a separate activity instead of placing a fragment.
        assertTrue(main.clickMenu(R.id.action_support))
        assertEquals(HelpSupportActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
