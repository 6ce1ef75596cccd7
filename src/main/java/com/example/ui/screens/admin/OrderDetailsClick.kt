/*
 * Click handler that selects its order for the details view by writing it into shared state,
 * replacing any earlier selection.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.Order

internal class OrderDetailsClick(
    private val order: Order,
    private val selectedOrderForDetails: MutableState<Order?>,
) : Function0<Unit> {
    override fun invoke() {
        selectedOrderForDetails.value = order
    }
}
