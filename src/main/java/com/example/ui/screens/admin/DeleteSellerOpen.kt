/*
 * A no-argument callback that marks its seller as the one awaiting deletion by writing it into the
 * shared state.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.Seller

internal class DeleteSellerOpen(
    private val seller: Seller,
    private val sellerToDeleteState: MutableState<Seller?>
) : Function0<Unit> {
    override fun invoke() {
        sellerToDeleteState.value = seller
    }
}
