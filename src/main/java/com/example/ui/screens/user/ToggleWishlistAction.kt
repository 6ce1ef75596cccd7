/*
 * Adapts the view model's wishlist toggle into a function that takes the tapped product.
 */
package com.example.ui.screens.user

import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel

internal class ToggleWishlistAction(
    private val viewModel: NipKartViewModel
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        viewModel.toggleWishlist(it)
    }
}
