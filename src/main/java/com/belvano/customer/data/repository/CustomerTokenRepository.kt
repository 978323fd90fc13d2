package com.belvano.customer.data.repository

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class CustomerTokenRepository @Inject constructor(private val db: FirebaseDatabase) {

    /**
     * Gets the FCM token for this device and stores it in Firebase
     * under "customerTokens/<customerId>".
     */
    fun registerCustomerToken(customerId: String) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A null token ends quietly: nothing is stored and the topic subscription is
                // skipped too.
                val token = task.result ?: return@addOnCompleteListener
                db.getReference("customerTokens")
                    .child(customerId)
                    .setValue(token)
                // Also subscribe to the "customers" topic
                FirebaseMessaging.getInstance().subscribeToTopic("customers")
            }
        }
    }

    /** Unsubscribes from the "customers" topic and removes the stored token */
    fun unregisterCustomer(customerId: String) {
        // Each step has its own try, so a throw while unsubscribing still lets the stored token be
        // removed.
        try { FirebaseMessaging.getInstance().unsubscribeFromTopic("customers") } catch (_: Exception) {}
        try { db.getReference("customerTokens").child(customerId).removeValue() } catch (_: Exception) {}
    }
}
