package com.belvano.customer.util

import com.google.firebase.database.DataSnapshot

/**
 * A numeric field as a Long. Writers differ (Long, Double, or a number kept as text), so each form
 * is accepted; anything else, a missing value included, reads as 0.
 */
fun DataSnapshot.asLong(): Long = when (val v = value) {
    is Number -> v.toLong()
    is String -> v.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: 0L
    else -> 0L
}
