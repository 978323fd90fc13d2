package com.belvano.customer

import android.os.Looper
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.belvano.customer.ui.home.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.After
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

    fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
}
