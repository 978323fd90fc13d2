package com.belvano.customer.util

import com.google.firebase.database.FirebaseDatabase

/**
 * Orders that nobody took in time. A PENDING order past the limit is closed as EXPIRED and the
 * customer is told so in their inbox.
 */
object OrderExpiry {

    const val PENDING_MAX_AGE_MS = 30 * 60 * 1000L

    fun isDead(status: String, timestamp: Long, now: Long): Boolean =
        status.equals("PENDING", ignoreCase = true) && now - timestamp > PENDING_MAX_AGE_MS

    fun expire(orderId: String, customerId: String) {
        // Blank ids would build paths like "orders//status".
        if (orderId.isBlank() || customerId.isBlank()) return
        val root = FirebaseDatabase.getInstance().reference
        val key = root.child("notifications").child(customerId).push().key ?: return
        // One multi-path write, so the status and its inbox record land together.
        root.updateChildren(
            mapOf<String, Any>(
                "orders/$orderId/status" to "EXPIRED",
                "notifications/$customerId/$key" to mapOf(
                    "type" to "ORDER_EXPIRED",
                    "title" to "Order expired",
                    "body" to "No driver took your order in time. Please place it again.",
                    "orderId" to orderId,
                    "timestamp" to System.currentTimeMillis()
                )
            )
        )
    }
}
