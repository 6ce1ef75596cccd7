/*
 * Click handler that marks its order for deletion by storing it in shared state; it deletes
 * nothing itself.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.Order

internal class DeleteOrderClick(
    private val order: Order,
    private val orderToDelete: MutableState<Order?>,
) : Function0<Unit> {
    override fun invoke() {
        orderToDelete.value = order
    }
}
