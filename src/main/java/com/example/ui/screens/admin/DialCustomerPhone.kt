/*
 * Click handler that opens the phone dialer with the order's customer number filled in. The number
 * is stripped to digits and '+' first; blank numbers do nothing.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.example.data.model.Order

internal class DialCustomerPhone(
    private val order: Order,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        // A blank number skips the dialer entirely, so the tap has no visible effect.
        if (order.customerPhone.isNotBlank()) {
            // Keep only the characters the dialer understands
            val cleanPhone = order.customerPhone.filter { it.isDigit() || it == '+' }

            val intent = Intent(Intent.ACTION_DIAL).apply {
                // For example, "+1 (555) 010-99" becomes "tel:+155501099".
                data = Uri.parse("tel:$cleanPhone")
            }
            // ACTION_DIAL only opens the dialer, so the user must still place the call.
            context.startActivity(intent)
        }
    }
}
