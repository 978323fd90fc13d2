/*
 * Holds a customer's order history as LiveData, starting empty and replaced whole on each
 * repository result.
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
class HistoryViewModel @Inject constructor(
    private val repo: OrderRepository
) : ViewModel() {
    private val _history = MutableLiveData<List<Order>>(emptyList())
    val history: LiveData<List<Order>> = _history

    fun loadHistory(customerId: String) {
        // postValue lets this callback run on any thread, and each new list replaces the previous
        // one.
        repo.getOrdersForCustomer(customerId) { list ->
            _history.postValue(list)
        }
    }
}
