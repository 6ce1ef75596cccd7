/*
 * Click handler that marks its order as the one to update by writing it into shared state.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.Order

internal class UpdateOrderClick(
    private val order: Order,
    private val orderToUpdate: MutableState<Order?>,
) : Function0<Unit> {
    override fun invoke() {
        orderToUpdate.value = order
    }
}
