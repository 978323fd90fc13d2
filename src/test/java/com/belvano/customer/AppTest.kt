package com.belvano.customer

import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belvano.customer.ui.home.MainActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Base of the app's tests: the real app (Hilt, screens) on the stand-ins, which start empty in every test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun resetStandIns() {
        // The stand-ins are process singletons; Robolectric keeps statics between tests.
        for (c in listOf(FirebaseDatabase::class.java, FirebaseAuth::class.java, FirebaseMessaging::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    val root: DatabaseReference get() = FirebaseDatabase.getInstance().reference

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun put(path: String, value: Any?) { root.child(path).setValue(value); idle() }

    fun read(path: String): Any? {
        var value: Any? = null
        root.child(path).get().addOnSuccessListener { value = it.value }
        idle()
        return value
    }

    /** A Google ID token whose payload carries what the auth stand-in reads. */
    fun googleIdToken(sub: String, name: String, email: String): String {
        val payload = JSONObject().put("sub", sub).put("name", name).put("email", email).toString()
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        return "e30." + Base64.encodeToString(payload.toByteArray(), flags) + ".sig"
    }

    /** Signs a customer in and returns the uid. */
    fun signIn(sub: String = "c1", name: String = "Ayesha Khan"): String {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(GoogleAuthProvider.getCredential(googleIdToken(sub, name, "$sub@mail.test"), null))
        idle()
        return auth.currentUser!!.uid
    }

    /** Writes an order as the app does (Order.toMap()), with the given fields over the defaults. */
    fun putOrder(id: String, vararg fields: Pair<String, Any?>) =
        put("orders/$id", com.belvano.customer.data.model.Order(id = id).toMap() + fields)

    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun <F : Fragment> show(activity: MainActivity, fragment: F): F {
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        idle()
        return fragment
    }

    /** The fragment in MainActivity's container. */
    val MainActivity.shown get() = supportFragmentManager.findFragmentById(R.id.container)

    fun MainActivity.tab(itemId: Int) { findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId }

    /** Clicks an item of the main screen's toolbar menu. */
    fun MainActivity.clickMenu(id: Int) = findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    /** The laid-out rows of a list, in adapter order (Robolectric does not lay out by itself). */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Idles the main looper until cond holds, for work that comes back from other threads (a few seconds at most). */
    fun until(cond: () -> Boolean) {
        repeat(150) { idle(); if (cond()) return; Thread.sleep(30) }
        fail("condition not reached")
    }

    /** The single record in an inbox. */
    fun inboxRecord(uid: String) = (read("notifications/$uid") as Map<*, *>).values.single() as Map<*, *>

    fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
}
