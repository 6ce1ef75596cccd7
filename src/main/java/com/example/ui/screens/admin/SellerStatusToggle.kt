/*
 * Builds a callback that asks the view model to change a seller's status: active or approved
 * becomes blocked, while pending or any other value, blocked included, becomes active.
 */
package com.example.ui.screens.admin

import com.example.data.model.Seller
import com.example.ui.viewmodel.NipKartViewModel

internal class SellerStatusToggle(
    private val seller: Seller,
    private val viewModel: NipKartViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateSellerStatus(
            seller.id,
            if (seller.status == "active" || seller.status == "approved")
                "blocked"
            else if (seller.status == "pending")
                "active"
            else
                "active"
        )
    }
}
