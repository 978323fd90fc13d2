/*
 * Reads and writes orders under the "orders" node of Firebase Realtime Database. createOrder sets
 * a push-generated key as the order's id and then saves the order's map form under that key.
 * observeOrder streams one order as LiveData. getOrdersForCustomer runs a one-shot query on
 * customerId and sorts the results in memory.
 */
package com.belvano.customer.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvano.customer.data.model.Order
import javax.inject.Inject

class OrderRepository @Inject constructor(
    private val db: FirebaseDatabase
) {
    private val ordersRef = db.getReference("orders")

    fun createOrder(order: Order, onComplete: (Boolean, String?) -> Unit) {
        // push() makes a unique key on the client. If that key is null, the callback reports
        // failure and nothing is written.
        val key = ordersRef.push().key ?: return onComplete(false, "Failed to generate order key")
        // The id is set on the caller's object before the write, so it stays set even if setValue
        // later fails.
        order.id = key
        ordersRef.child(key)
            .setValue(order.toMap())
            .addOnSuccessListener { onComplete(true, null) }
            .addOnFailureListener { onComplete(false, it.message) }
    }

    fun observeOrder(orderId: String): LiveData<Order?> {
        val liveData = MutableLiveData<Order?>()
        // Each call attaches a new listener that posts every later change. A missing node posts
        // null, and so does cancellation.
        ordersRef.child(orderId).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                liveData.postValue(snapshot.getValue(Order::class.java))
            }
            override fun onCancelled(error: DatabaseError) {
                liveData.postValue(null)
            }
        })
        return liveData
    }

    /** Fetch all orders placed by this customer, newest first. */
    fun getOrdersForCustomer(customerId: String, onResult: (List<Order>) -> Unit) {
        ordersRef.orderByChild("customerId").equalTo(customerId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val orders = mutableListOf<Order>()
                    for (child in snapshot.children) {
                        child.getValue(Order::class.java)?.let { orders.add(it) }
                    }
                    // The query is already ordered by customerId, so the newest-first order is
                    // applied here; timestamps 5, 9, 7 come out as 9, 7, 5.
                    orders.sortByDescending { it.timestamp }
                    onResult(orders)
                }
                override fun onCancelled(error: DatabaseError) {
                    // A cancelled query reports an empty list, so callers cannot tell a failure
                    // from a customer with no orders.
                    onResult(emptyList())
                }
            })
    }
}
