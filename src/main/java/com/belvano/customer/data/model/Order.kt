package com.belvano.customer.data.model

import com.google.firebase.database.Exclude

/**
 * A customer's delivery request, stored under orders/<id>. Bids, rating and cancellation fields
 * live beside these under the same node but are read and written by path.
 */
data class Order(
    var id: String = "",
    var customerId: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var address: String = "",
    var capacity: Int = 0,             // litres
    var minPrice: Double = 0.0,        // the customer's offer
    var price: Double = 0.0,           // the accepted bid; 0 until a driver is chosen
    var status: String = "PENDING",
    var timestamp: Long = System.currentTimeMillis(),
    var driverId: String? = null,
    var driverLat: Double? = null,     // the driver's live position, written by the driver app
    var driverLng: Double? = null,
    var driverEtaText: String? = null
) {
    @Exclude
    fun toMap(): Map<String, Any?> = mapOf(
        "id" to id,
        "customerId" to customerId,
        "latitude" to latitude,
        "longitude" to longitude,
        "address" to address,
        "capacity" to capacity,
        "minPrice" to minPrice,
        "price" to price,
        "status" to status,
        "timestamp" to timestamp,
        "driverId" to driverId,
        "driverLat" to driverLat,
        "driverLng" to driverLng,
        "driverEtaText" to driverEtaText
    )
}
