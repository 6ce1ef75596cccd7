/*
 * Click handler that passes the context and its order to InvoiceGenerator to produce the order's
 * invoice.
 */
package com.example.ui.screens.admin

import android.content.Context
import com.example.data.model.Order
import com.example.util.InvoiceGenerator

internal class PrintInvoiceClick(
    private val context: Context,
    private val order: Order,
) : Function0<Unit> {
    override fun invoke() {
        InvoiceGenerator.printFlipkartInvoice(context, order)
    }
}
