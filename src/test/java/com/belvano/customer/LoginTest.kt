/*
 * Tests sign-in on the login screen, by phone code and by Google. The phone flow uses one field
 * twice: submit types the number, the code is read from the log lines under the FirebaseAuthStub
 * tag, and a second submit enters that code. assertSignedInToMain checks the result both flows
 * share: a signed-in user, the push token stored under customerTokens for that uid, exactly one
 * start of MainActivity, and the login screen finishing.
 */
package com.belvano.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.belvano.customer.ui.auth.LoginActivity
import com.belvano.customer.ui.home.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * Read fresh on each access, so it reflects sign-ins made during the test.
     */
    private val user get() = FirebaseAuth.getInstance().currentUser

    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Types into the one field (number, then code) and presses its button. */
    private fun LoginActivity.submit(text: String) {
        findViewById<EditText>(R.id.etPhone).setText(text)
        findViewById<View>(R.id.btnSendOtp).performClick()
        idle()
    }

    private fun LoginActivity.error() = findViewById<TextInputLayout>(R.id.tilPhone).error

    /** The auth stand-in's "SMS" log lines. */
    private fun sms() = ShadowLog.getLogsForTag("FirebaseAuthStub").map { it.msg }

    /** Signed in, the push token stored under the uid, the main screen opened once in place of this one. */
    private fun assertSignedInToMain(login: LoginActivity) {
        val uid = user!!.uid
        assertEquals(FirebaseMessaging.getInstance().token.result, read("customerTokens/$uid"))
        // Each call takes the next started intent off the queue, and the null returned when the
        // queue is empty ends the sequence.
        val started = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component!!.className }
        assertEquals(1, started.count { it == MainActivity::class.java.name })
        assertTrue(login.isFinishing)
    }

    @Test
    fun phoneNumberThenCodeSignsIn() {
        val login = login()
        // A local number with a leading 0 and a space is expected to become +923001234567.
        login.submit("0300 1234567")
        val sms = sms().single()
        assertTrue(sms, sms.startsWith("SMS to +923001234567:"))
        assertNull(user)
        // The code is the last six characters of the log line.
        login.submit(sms.takeLast(6))
        assertEquals("+923001234567", user!!.phoneNumber)
        assertSignedInToMain(login)
    }

    @Test
    fun badInputShowsErrorsAndSignsNobodyIn() {
        val login = login()
        login.submit("")                        // no number: nothing is sent
        assertNotNull(login.error())
        assertTrue(sms().isEmpty())
        login.submit("12345")                   // +9212345: the auth service rejects its form
        assertNotNull(login.error())
        assertTrue(sms().isEmpty())
        login.submit("+92 300-1234567")         // the whole +92 form is taken too
        assertNull(login.error())
        val sms = sms().single()
        assertTrue(sms, sms.startsWith("SMS to +923001234567:"))
        val code = sms.takeLast(6)
        // Adding 1 to the last digit mod 10 always changes it, with 9 wrapping to 0, so the
        // entered code is always wrong.
        login.submit(code.dropLast(1) + (code.last().digitToInt() + 1) % 10)   // a wrong code
        assertNotNull(login.error())
        assertNull(user)
        // A failed code starts no activity.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    private fun LoginActivity.pickGoogleAccount(): Intent {
        findViewById<View>(R.id.btnGoogleSignIn).performClick()
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun googleSignInOpensMain() {
        val login = login()
        val picker = login.pickGoogleAccount()
        // The sign-in options carried in the picker intent must name the app's web client id as
        // the server client id.
        val options = picker.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
        assertEquals(login.getString(R.string.default_web_client_id), options.serverClientId)

        // A cancelled picker signs nobody in.
        shadowOf(login).receiveResult(picker, Activity.RESULT_CANCELED, null)
        idle()
        // A cancelled picker result shows the failure toast.
        assertEquals("Google sign-in failed", ShadowToast.getTextOfLatestToast())
        assertNull(user)

        val token = googleIdToken("s-42", "Sara Ali", "sara@mail.test")
        val account = GoogleSignInAccount.zaa("s-42", token, "sara@mail.test", "Sara Ali", "Sara", "Ali",
            null, 4_102_444_800L, "s-42", emptySet<Scope>())
        // Packs the account and a success status as the picker's result data.
        val result = Intent().putExtra("googleSignInAccount", account)
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // A fresh picker is opened for this result because the first one has already been
        // answered.
        shadowOf(login).receiveResult(login.pickGoogleAccount(), Activity.RESULT_OK, result)
        idle()
        // The Firebase user's display name comes from the Google account.
        assertEquals("Sara Ali", user!!.displayName)
        assertSignedInToMain(login)
    }
}
