/*
 * Composable that draws a small outlined "Details" button for an order row in a lazy list.
 * Clicking it writes the order into the shared selection state through OrderDetailsClick, and
 * whatever observes that state reacts to the change.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.data.model.Order

@Composable
internal fun LazyItemScope.OrderDetailsButton(
    order: Order,
    selectedOrderForDetails: MutableState<Order?>,
) {
    OutlinedButton(
        onClick = remember(order) {
            OrderDetailsClick(order, selectedOrderForDetails)
        },
        modifier = Modifier.height(34.dp),
        shape = RoundedCornerShape(6.dp),
        border = BorderStroke(1.dp, Color(0xFF10B981)),
        contentPadding = PaddingValues(10.dp, 4.dp),
    ) {
        Text("Details")
    }
}
