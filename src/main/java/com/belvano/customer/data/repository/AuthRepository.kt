/*
 * Signs users in to Firebase Authentication with a phone code or a Google ID token and publishes
 * the outcome through LiveData. Phone sign-in takes two steps: startPhoneVerification posts either
 * a verification id once the SMS is sent or an error message, and the caller later passes that id
 * with the typed code to signInWithOtp. A successful sign-in by any path posts the current
 * Firebase user to user, and signOut clears both the user and the verification id. Every update
 * uses postValue, so the Firebase callbacks can run on any thread.
 */
package com.belvano.customer.data.repository

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AuthRepository @Inject constructor(
    private val auth: FirebaseAuth
) {
    private val _verificationId = MutableLiveData<String?>()
    val verificationId: LiveData<String?> = _verificationId

    private val _verificationError = MutableLiveData<String?>()
    val verificationError: LiveData<String?> = _verificationError

    /**
     * Starts with whoever is already signed in, so observers see a restored session before any
     * sign-in call.
     */
    private val _user = MutableLiveData<FirebaseUser?>(auth.currentUser)
    val user: LiveData<FirebaseUser?> = _user

    fun startPhoneVerification(phone: String, activity: Activity) {
        Log.d("AuthRepository", "Starting verification for: $phone")
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phone)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(activity)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                // Runs when verification finishes without the user typing a code, for example when
                // the SMS is read automatically. Sign-in then happens here, no verification id is
                // posted, and a failed sign-in posts null as the user.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    Log.d("AuthRepository", "Auto-verification completed")
                    auth.signInWithCredential(credential).addOnCompleteListener { task ->
                        _user.postValue(if (task.isSuccessful) auth.currentUser else null)
                    }
                }

                override fun onVerificationFailed(e: FirebaseException) {
                    Log.e("AuthRepository", "Verification failed: ${e.message}", e)
                    // Falls back to a fixed message when the exception has none, so observers get
                    // a non-null error on this path.
                    _verificationError.postValue(e.message ?: "Verification failed")
                }

                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                    Log.d("AuthRepository", "Code sent, verificationId received")
                    _verificationId.postValue(id)
                }
            })
            .build()

        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    fun signInWithGoogle(idToken: String, onComplete: (Boolean, String?) -> Unit) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("AuthRepository", "Google sign-in successful: ${auth.currentUser?.email}")
                _user.postValue(auth.currentUser)
                onComplete(true, null)
            } else {
                Log.e("AuthRepository", "Google sign-in failed: ${task.exception?.message}")
                onComplete(false, task.exception?.message)
            }
        }
    }

    /**
     * verificationId should be the value posted by onCodeSent. Unlike auto-verification, a failure
     * is reported only through onComplete and leaves user unchanged.
     */
    fun signInWithOtp(verificationId: String, code: String, onComplete: (Boolean, String?) -> Unit) {
        val credential = PhoneAuthProvider.getCredential(verificationId, code)
        auth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                _user.postValue(auth.currentUser)
                onComplete(true, null)
            } else {
                Log.e("AuthRepository", "Sign in failed: ${task.exception?.message}")
                onComplete(false, task.exception?.message)
            }
        }
    }

    fun signOut() {
        auth.signOut()
        _user.postValue(null)
        // Clearing the id keeps an observer from reusing an earlier phone attempt's id after
        // sign-out.
        _verificationId.postValue(null)
    }
}
