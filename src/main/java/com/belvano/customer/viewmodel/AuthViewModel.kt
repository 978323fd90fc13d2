/*
 * Drives customer sign-in and sign-out through the auth repository, and listens for the signed-in
 * user's notification records in the realtime database. Successful Google or one-time-code
 * sign-ins register a token under the user's uid, and sign-out unregisters it first. Notification
 * listening works as a start and stop pair, with the database reference and listener kept in
 * fields between the two calls.
 */
package com.belvano.customer.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.belvano.customer.data.repository.AuthRepository
import com.belvano.customer.data.repository.CustomerTokenRepository
import com.belvano.customer.util.NotifHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val repo: AuthRepository,
    private val tokenRepo: CustomerTokenRepository
) : ViewModel() {

    /**
     * These are exposed straight from the repository, so the view model keeps no copy of its own.
     */
    val verificationId: LiveData<String?> = repo.verificationId
    val verificationError: LiveData<String?> = repo.verificationError
    val user: LiveData<FirebaseUser?> = repo.user
    fun startVerification(phone: String, activity: FragmentActivity) =
        repo.startPhoneVerification(phone, activity)

    fun signInWithGoogle(idToken: String, onComplete: (Boolean, String?) -> Unit) {
        repo.signInWithGoogle(idToken) { success, err ->
            if (success) {
                // The uid is read from the current Firebase user after a successful sign-in. If
                // nobody is signed in, no token is registered, but onComplete still runs with the
                // repository's result.
                FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
                    tokenRepo.registerCustomerToken(uid)
                }
            }
            onComplete(success, err)
        }
    }

    fun signInWithOtp(verificationId: String, code: String, onComplete: (Boolean, String?) -> Unit) {
        repo.signInWithOtp(verificationId, code) { success, err ->
            if (success) {
                // This registers the token the same way as the Google path, and the result is
                // passed on unchanged.
                FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
                    tokenRepo.registerCustomerToken(uid)
                }
            }
            onComplete(success, err)
        }
    }

    fun signOut() {
        // The uid is read and its token unregistered before the sign-out coroutine is launched,
        // while the user is still current. With no signed-in user this step is skipped.
        FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
            tokenRepo.unregisterCustomer(uid)
        }
        viewModelScope.launch { repo.signOut() }
    }

    /**
     * These fields hold only the most recently started listener and its reference, and
     * stopNotificationsListener uses them to detach it.
     */
    private var notificationsListener: ChildEventListener? = null
    private var notificationsRef: DatabaseReference? = null
    /**
     * This is the cut-off, in epoch milliseconds, for skipping older notifications.
     */
    private var notificationsStartedAt: Long = 0L

    fun startNotificationsListener(context: Context) {
        // With nobody signed in, this returns without attaching anything.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val uid = user.uid ?: return
        val appContext = context.applicationContext
        notificationsStartedAt = System.currentTimeMillis()
        NotifHelper.ensureChannels(appContext)
        notificationsRef = FirebaseDatabase.getInstance()
            .getReference("notifications")
            .child(uid)

        val listener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                // onChildAdded fires once for each existing child when the listener is attached,
                // then for each new one. Snapshots that are not maps are ignored.
                val value = snapshot.value as? Map<*, *> ?: return
                // A missing or non-numeric timestamp becomes 0, which lies outside the skipped
                // range, so such entries are shown. For a start at 5000, ts 4999 is skipped, while
                // ts 5000 or 0 is shown.
                val ts = (value["timestamp"] as? Number)?.toLong() ?: 0L
                // Skip notifications that were stored before this listener was started
                if (ts in 1..(notificationsStartedAt - 1)) return
                // A missing title falls back to a fixed label and a missing body to an empty
                // string. type and orderId may be null and are passed on as they are.
                val title = value["title"] as? String ?: "Notification"
                val body = value["body"] as? String ?: ""
                val type = value["type"] as? String
                val orderId = value["orderId"] as? String
                NotifHelper.show(appContext, type, title, body, orderId)
            }

            // Only additions produce notifications; changes, removals, moves and cancellation are
            // ignored.
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = Unit
            override fun onChildRemoved(snapshot: DataSnapshot) = Unit
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit
            override fun onCancelled(error: DatabaseError) = Unit
        }

        notificationsListener = listener
        notificationsRef?.addChildEventListener(listener)
    }

    fun stopNotificationsListener() {
        // Any exception from removal is swallowed, and the fields are cleared either way.
        try {
            notificationsListener?.let { listener ->
                notificationsRef?.removeEventListener(listener)
            }
        } catch (_: Exception) {
        }
        notificationsListener = null
        notificationsRef = null
    }
}
