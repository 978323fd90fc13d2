package com.belvano.customer.ui.auth

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.belvano.customer.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val next = Runnable {
        startActivity(Intent(this, AuthActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        handler.postDelayed(next, SPLASH_DELAY_MS)
    }

    // Leaving the splash early (Back) must not open the next screen afterwards.
    override fun onDestroy() {
        handler.removeCallbacks(next)
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_DELAY_MS = 1200L
    }
}
