/*
 * Click handler that opens the phone dialer prefilled with the resolved seller number, after
 * stripping it to digits and '+'.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class DialSellerPhone(
    private val resolvedSellerPhone: String,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        // Keep only the characters the dialer understands
        val cleanPhone = resolvedSellerPhone.filter { it.isDigit() || it == '+' }
        // There is no blank check here, so an empty or all-symbol number still opens the dialer
        // with a bare "tel:" URI.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$cleanPhone")
        }
        context.startActivity(intent)
    }
}
