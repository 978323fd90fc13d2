/*
 * Wraps the order repository to create an order, observe one order and fetch a customer's orders.
 * It publishes a creating flag while a create request is pending.
 */
package com.belvano.customer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvano.customer.data.model.Order
import com.belvano.customer.data.repository.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val repo: OrderRepository
) : ViewModel() {

    private val _creating = MutableLiveData<Boolean>()
    val creating: LiveData<Boolean> = _creating

    fun createOrder(order: Order, onComplete: (Boolean, String?) -> Unit) {
        // The flag goes true before the request and back to false in its callback, whether or not
        // the request succeeded; then the caller's callback runs.
        _creating.postValue(true)
        repo.createOrder(order) { success, err ->
            _creating.postValue(false)
            onComplete(success, err)
        }
    }

    fun observeOrder(orderId: String): LiveData<Order?> = repo.observeOrder(orderId)

    fun fetchHistory(customerId: String, onResult: (List<Order>) -> Unit) {
        // The list goes straight to the callback, and nothing is stored here.
        repo.getOrdersForCustomer(customerId, onResult)
    }
}
