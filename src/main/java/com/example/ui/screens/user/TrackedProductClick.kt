/*
 * Product click action that records the product as recently viewed through the view model, then
 * calls onProductClick with it.
 */
package com.example.ui.screens.user

import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel

private class TrackedProductClick(
    private val viewModel: NipKartViewModel,
    private val product: Product,
    private val onProductClick: (Product) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        viewModel.addToRecentlyViewed(product)
        onProductClick(product)
    }
}
