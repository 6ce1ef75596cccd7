/*
 * Wraps a product-click callback as a function object that passes each product through unchanged.
 */
package com.example.ui.screens.user

import com.example.data.model.Product

internal class ForwardProductClick(
    private val onProductClick: (Product) -> Unit
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        onProductClick(it)
    }
}
