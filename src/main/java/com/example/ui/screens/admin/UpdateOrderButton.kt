/*
 * Composable that draws a small filled "Update" button for an order row in the theme's primary
 * blue. Clicking it writes the order into shared state through UpdateOrderClick, which marks that
 * order as the one being updated.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.Order
import com.example.ui.theme.NipKartBluePrimary

@Composable
internal fun LazyItemScope.UpdateOrderButton(
    order: Order,
    orderToUpdate: MutableState<Order?>,
) {
    Button(
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
        contentPadding = PaddingValues(10.dp, 4.dp),
        modifier = Modifier.height(34.dp),
        onClick = remember(order) {
            UpdateOrderClick(order, orderToUpdate)
        },
    ) {
        Text("Update")
    }
}
