/*
 * Holds one driver's offer on an order as a mutable record; because every field has a default, it
 * can be built with no arguments, and timestamp then takes the creation time in milliseconds.
 */
package com.belvano.customer.data.model

import com.google.firebase.database.Exclude

/**
 * A driver's offer on an order.
 */
data class Bid(
    var id: String = "",
    var orderId: String = "",
    var driverId: String = "",
    var driverName: String = "",
    var amount: Double = 0.0,          // the quoted price
    var rating: Double = 5.0,
    var trips: Int = 0,                // completed trips
    var vehicle: String = "Water Tanker",
    var etaMinutes: Int = 0,
    var distanceKm: Double = 0.0,
    var timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Keys repeat the field names one for one and cover all eleven fields, so any renamed or added
     * field must be changed here too.
     */
    @Exclude
    fun toMap(): Map<String, Any> = mapOf(
        "id" to id,
        "orderId" to orderId,
        "driverId" to driverId,
        "driverName" to driverName,
        "amount" to amount,
        "rating" to rating,
        "trips" to trips,
        "vehicle" to vehicle,
        "etaMinutes" to etaMinutes,
        "distanceKm" to distanceKm,
        "timestamp" to timestamp
    )
}
