/*
 * A no-argument callback that stores its seller as the edit target and then sets the add-dialog
 * flag to true, both through shared states.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.Seller

internal class EditSellerOpen(
    private val seller: Seller,
    private val sellerToEditState: MutableState<Seller>,
    private val showAddDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        sellerToEditState.value = seller
        showAddDialogState.value = true
    }
}
