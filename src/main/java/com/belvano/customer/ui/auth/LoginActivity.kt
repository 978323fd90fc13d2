package com.belvano.customer.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belvano.customer.R
import com.belvano.customer.ui.home.MainActivity
import com.belvano.customer.viewmodel.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    private val vm: AuthViewModel by viewModels()

    private lateinit var tilPhone: TextInputLayout
    private lateinit var etPhone: TextInputEditText
    private lateinit var btnSendOtp: MaterialButton
    private lateinit var progress: ProgressBar

    // Null while the field takes the phone number; once a code is sent the same field takes the code.
    private var verificationId: String? = null

    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A cancelled or failed picker arrives as an ApiException from the task.
        val idToken = try {
            GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java).idToken
        } catch (e: ApiException) {
            null
        }
        if (idToken == null) {
            Toast.makeText(this, "Google sign-in failed", Toast.LENGTH_SHORT).show()
            return@registerForActivityResult
        }
        progress.visibility = View.VISIBLE
        vm.signInWithGoogle(idToken) { ok, err ->
            if (!signedIn(ok)) Toast.makeText(this, err ?: "Google sign-in failed", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        tilPhone = findViewById(R.id.tilPhone)
        etPhone = findViewById(R.id.etPhone)
        btnSendOtp = findViewById(R.id.btnSendOtp)
        progress = findViewById(R.id.progressAuth)

        btnSendOtp.setOnClickListener {
            val typed = etPhone.text?.toString().orEmpty().trim()
            val id = verificationId
            if (id == null) sendCode(typed) else verifyCode(id, typed)
        }

        findViewById<MaterialButton>(R.id.btnGoogleSignIn).setOnClickListener {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            googleSignIn.launch(GoogleSignIn.getClient(this, options).signInIntent)
        }

        vm.verificationId.observe(this) { id ->
            if (id == null) return@observe
            verificationId = id
            progress.visibility = View.GONE
            // The phone field turns into the code field: no +92 prefix, its own hint and button.
            etPhone.setText("")
            tilPhone.error = null
            tilPhone.prefixText = null
            tilPhone.hint = getString(R.string.otp_hint)
            btnSendOtp.setText(R.string.verify_sign_in)
            Toast.makeText(this, R.string.otp_sent, Toast.LENGTH_SHORT).show()
        }
        vm.verificationError.observe(this) { err ->
            if (err == null) return@observe
            progress.visibility = View.GONE
            tilPhone.error = err
        }
        // Every sign-in posts its user here: typed code, Google, or a verification that completed
        // by itself. The main screen opens as a fresh task.
        vm.user.observe(this) { user ->
            if (user == null) return@observe
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    private fun sendCode(typed: String) {
        val number = toE164(typed)
        if (number == null) {
            tilPhone.error = "Enter your phone number"
            return
        }
        tilPhone.error = null
        progress.visibility = View.VISIBLE
        vm.startVerification(number, this)
    }

    private fun verifyCode(id: String, code: String) {
        if (code.isEmpty()) {
            tilPhone.error = "Enter the code"
            return
        }
        tilPhone.error = null
        progress.visibility = View.VISIBLE
        vm.signInWithOtp(id, code) { ok, err ->
            if (!signedIn(ok)) tilPhone.error = err ?: "Sign-in failed"
        }
    }

    /**
     * The field shows +92, yet people also type the leading 0 or the whole +92 form; all become
     * +92XXXXXXXXXX, with spaces and dashes dropped. Null when no digits are left.
     */
    private fun toE164(typed: String): String? {
        val digits = typed.filter(Char::isDigit)
        val local = if (typed.startsWith("+92")) digits.removePrefix("92") else digits.removePrefix("0")
        return if (local.isEmpty()) null else "+92$local"
    }

    /** Hides the progress and returns [ok]; a success opens the main screen through vm.user. */
    private fun signedIn(ok: Boolean): Boolean {
        progress.visibility = View.GONE
        return ok
    }
}
