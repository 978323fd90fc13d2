/*
 * Follows the app's start from the manifest's launcher intent. The splash starts AuthActivity
 * within 2 seconds of main-looper time, and AuthActivity finishes at once. It then starts
 * LoginActivity for a signed-out customer or MainActivity for a signed-in one. screenAfterStart
 * returns that last class name, so each test only has to set the sign-in state.
 */
package com.belvano.customer

import android.app.Activity
import com.belvano.customer.ui.auth.AuthActivity
import com.belvano.customer.ui.auth.LoginActivity
import com.belvano.customer.ui.auth.SplashActivity
import com.belvano.customer.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class StartTest : AppTest() {
    /** Launcher -> splash -> AuthActivity -> the screen for the sign-in state. */
    private fun screenAfterStart(): String {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WaterCustomerApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // This runs the splash's delayed work, so the hand-off to AuthActivity must happen within
        // these 2 seconds.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val toAuth = shadowOf(splash).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, toAuth.component!!.className)
        val auth: Activity = Robolectric.buildActivity(AuthActivity::class.java, toAuth).setup().get()
        // AuthActivity only routes: it is already finishing once setup returns.
        assertTrue(auth.isFinishing)
        return shadowOf(auth).nextStartedActivity.component!!.className
    }

    @Test
    fun signedOutCustomerReachesLogin() {
        assertEquals(LoginActivity::class.java.name, screenAfterStart())
    }

    @Test
    fun signedInCustomerReachesMain() {
        signIn()
        assertEquals(MainActivity::class.java.name, screenAfterStart())
    }
}
