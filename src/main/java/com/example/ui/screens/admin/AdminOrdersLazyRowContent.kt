/*
 * Builds the row of action buttons for one order inside a lazy row: details, invoice printing,
 * update and delete. Each button is added as its own lazy item, in that order. The details, update
 * and delete buttons are handed the screen's shared MutableState holders, which their click
 * handlers can set to mark the order to show, update or delete.
 */
package com.example.ui.screens.admin

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.Order
import com.example.ui.theme.NipKartRed

class AdminOrdersLazyRowContent(
    private val order: Order,
    private val selectedOrderForDetails: MutableState<Order?>,
    private val context: Context,
    private val orderToUpdate: MutableState<Order?>,
    private val orderToDelete: MutableState<Order?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            OrderDetailsButton(order, selectedOrderForDetails)
        }
        lazyListScope.item {
            PrintInvoiceButton(context, order)
        }
        lazyListScope.item {
            UpdateOrderButton(order, orderToUpdate)
        }
        lazyListScope.item {
            OutlinedButton(
                modifier = Modifier.height(34.dp),
                shape = RoundedCornerShape(6.dp),
                onClick = remember(order) {
                    DeleteOrderClick(order, orderToDelete)
                },
                border = BorderStroke(1.dp, NipKartRed),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                content = `ComposableSingletons$AdminOrdersScreenKt`.deleteOrderButtonContent
            )
        }
    }
}
