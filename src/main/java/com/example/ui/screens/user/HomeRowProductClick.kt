/*
 * Click action for a home-row product card: records the product as recently viewed, then forwards
 * it to the caller's handler.
 */
package com.example.ui.screens.user

import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel

internal class HomeRowProductClick(
    private val viewModel: NipKartViewModel,
    private val product: Product,
    private val onProductClick: (Product) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        viewModel.addToRecentlyViewed(product)
        onProductClick(product)
    }
}
