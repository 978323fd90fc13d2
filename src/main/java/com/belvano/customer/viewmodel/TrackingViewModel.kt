/*
 * Lets tracking screens observe one order by id as LiveData taken straight from the order
 * repository, with no state held here.
 */
package com.belvano.customer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.belvano.customer.data.model.Order
import com.belvano.customer.data.repository.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TrackingViewModel @Inject constructor(
    private val repo: OrderRepository
) : ViewModel() {
    fun observeOrder(orderId: String): LiveData<Order?> = repo.observeOrder(orderId)
}
