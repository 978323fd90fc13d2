package com.belvano.customer

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.belvano.customer.notifications.CustomerNotificationCenter
import dagger.hilt.android.HiltAndroidApp
import org.maplibre.android.MapLibre
import org.maplibre.android.WellKnownTileServer

@HiltAndroidApp(Application::class)
class WaterCustomerApp : Hilt_WaterCustomerApp() {

    // Started and stopped by the auth state listener registered in onCreate().
    private var notificationCenter: CustomerNotificationCenter? = null

    override fun onCreate() {
        super.onCreate()

        // Each startup step is isolated so a failure in one doesn't stop the rest.
        try {
            // Firebase accepts this only before any other database call, so it runs first. Called
            // later it throws, and the database stays memory-only.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        } catch (t: Throwable) {
            Log.w(TAG, "database persistence not enabled: ${t.message}")
        }

        // Force the light theme app-wide.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Initialize MapLibre with the project access token (vector tiles).
        try {
            // This runs in Application.onCreate so MapLibre is ready before any map view is
            // created.
            MapLibre.getInstance(
                this,
                getString(R.string.mapbox_token),
                WellKnownTileServer.Mapbox
            )
        } catch (t: Throwable) {
            // MapLibre failed to initialise — the map will be unavailable but
            // the rest of the app should still run.
            Log.e(TAG, "MapLibre init failed — maps will be unavailable but the app still runs", t)
        }

        // Customer notifications: start when a customer with a signed-in
        // uid appears, stop when they sign out.
        try {
            // This is created before the listener is added, because Firebase calls the listener
            // straight away with the current auth state.
            notificationCenter = CustomerNotificationCenter(applicationContext)
            val auth = FirebaseAuth.getInstance()
            val listener = FirebaseAuth.AuthStateListener { firebaseAuth ->
                try {
                    // A null uid means no signed-in user, so stop() runs at startup as well as on
                    // sign-out.
                    val uid = firebaseAuth.currentUser?.uid
                    if (uid != null) notificationCenter?.start(uid)
                    else notificationCenter?.stop()
                } catch (t: Throwable) {
                    Log.e(TAG, "auth-state notification wiring failed", t)
                }
            }
            auth.addAuthStateListener(listener)
        } catch (t: Throwable) {
            // Customer notifications may not work.
            Log.e(TAG, "notification center init failed", t)
        }
    }

    companion object {
        private const val TAG = "WaterCustomerApp"
    }
}
