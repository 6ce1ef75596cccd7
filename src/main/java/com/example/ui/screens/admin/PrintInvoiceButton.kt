/*
 * Composable that draws a small outlined "Invoice" button for an order row, bordered in the
 * theme's primary blue. Clicking it runs PrintInvoiceClick, which hands the context and order to
 * InvoiceGenerator.
 */
package com.example.ui.screens.admin

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.Order
import com.example.ui.theme.NipKartBluePrimary

@Composable
internal fun LazyItemScope.PrintInvoiceButton(
    context: Context,
    order: Order,
) {
    OutlinedButton(
        onClick = remember(context, order) {
            PrintInvoiceClick(context, order)
        },
        modifier = Modifier.height(34.dp),
        shape = RoundedCornerShape(6.dp),
        border = BorderStroke(1.dp, NipKartBluePrimary),
        contentPadding = PaddingValues(10.dp, 4.dp),
    ) {
        Text("Invoice")
    }
}
