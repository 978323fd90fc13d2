/*
 * Tests the notifications inbox screen and the system notifications posted for inbox records,
 * which live under notifications/uid. Signing in starts a notification center that posts a record
 * only when it is fresh and unseen, and that skips old records and records for finished orders. A
 * restart through sign-out and sign-in replays the inbox without posting again, even with 201
 * records. The view model can run a second listener, which is why one record can post twice.
 */
package com.belvano.customer

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.belvano.customer.ui.notifications.NotificationsFragment
import com.belvano.customer.viewmodel.AuthViewModel
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NotificationsTest : AppTest() {
    /**
     * Builds an inbox record. The timestamp defaults to now, so the record counts as fresh.
     */
    private fun record(title: String, ts: Long = System.currentTimeMillis(), type: String = "GENERAL", orderId: String? = null) =
        mapOf("type" to type, "title" to title, "body" to "about $title", "orderId" to orderId, "timestamp" to ts)

    /** The inbox as the toolbar opens it: the titles of its rows, top first, and whether the empty state shows. */
    private fun openInbox(): Pair<List<String>, Boolean> {
        val main = launchMain()
        main.clickMenu(R.id.action_notifications)
        idle()
        val view = (main.shown as NotificationsFragment).requireView()
        val rows = view.findViewById<ViewGroup>(R.id.notifications_container).children
            .map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() }.toList()
        return rows to (view.findViewById<View>(R.id.emptyNotifications).visibility == View.VISIBLE)
    }

    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    /** The system notifications now showing with this title. */
    private fun posted(title: String) =
        shadowOf(manager).allNotifications.count { it.extras.getString(Notification.EXTRA_TITLE) == title }

    @Test
    fun inboxShowsRecordsNewestFirst() {
        val uid = signIn()
        put("notifications/$uid/a", record("Bid received", 1_000))
        put("notifications/$uid/b", record("Order delivered", 3_000))
        put("notifications/$uid/c", record("Driver on the way", 2_000))
        // Timestamps 3000, 2000 and 1000 give the top-first order, and false means the empty state
        // is hidden.
        assertEquals(listOf("Order delivered", "Driver on the way", "Bid received") to false, openInbox())
    }

    @Test
    fun emptyInboxShowsEmptyState() {
        signIn()
        assertEquals(emptyList<String>() to true, openInbox())
    }

    /** The app's notification center, started by the sign-in. */
    @Test
    fun newInboxRecordPostsOneNotification() {
        val uid = signIn()
        putOrder("o1", "customerId" to uid, "status" to "ACCEPTED")
        put("notifications/$uid/n1", record("Bid accepted", type = "BID_ACCEPTED", orderId = "o1"))
        // The record is fresh and its order is still active, so exactly one notification is
        // posted.
        assertEquals(1, shadowOf(manager).size())
        assertEquals(1, posted("Bid accepted"))
    }

    @Test
    fun oldFinishedAndSeenRecordsPostNothing() {
        val uid = signIn()
        // A record a minute old posts nothing.
        put("notifications/$uid/old", record("Old news", System.currentTimeMillis() - 60_000))
        assertEquals(0, shadowOf(manager).size())
        putOrder("done", "customerId" to uid, "status" to "DELIVERED")
        // A BID_ACCEPTED record for a delivered order posts nothing either.
        put("notifications/$uid/late", record("Bid accepted", type = "BID_ACCEPTED", orderId = "done"))
        assertEquals(0, shadowOf(manager).size())

        put("notifications/$uid/new", record("Fresh"))
        assertEquals(1, posted("Fresh"))
        // Cleared so that the count after signing in again shows only new posts.
        manager.cancelAll()
        // A restart of the center (sign out, sign in) replays the inbox: nothing is posted again.
        FirebaseAuth.getInstance().signOut()
        idle()
        signIn()
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun recordsPastTheSeenBoundStaySilentAfterRestart() {
        val uid = signIn()
        val now = System.currentTimeMillis()
        // Writes 201 records, n000 to n200, with timestamps rising from now, in one put.
        put("notifications/$uid", (0..200).associate { "n%03d".format(it) to record("Note $it", now + it) })
        // Each of the 201 records posts its own notification.
        assertEquals(201, shadowOf(manager).size())
        manager.cancelAll()
        FirebaseAuth.getInstance().signOut(); idle()
        signIn()
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun viewModelListenerAndSignOut() {
        val uid = signIn()
        put("customerTokens/$uid", "token-1")
        val main = launchMain()
        val vm = ViewModelProvider(main)[AuthViewModel::class.java]
        // Starting the view model's listener adds a second poster alongside the center.
        vm.startNotificationsListener(main)
        idle()
        put("notifications/$uid/a", record("Hello"))
        assertEquals(2, posted("Hello"))   // the center's and the view model's
        vm.stopNotificationsListener()
        put("notifications/$uid/b", record("Again"))
        assertEquals(1, posted("Again"))   // the center's only

        // Signing out through the view model clears the auth user, its user value and the stored
        // push token.
        vm.signOut()
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(vm.user.value)
        assertNull(read("customerTokens/$uid"))
    }
}
