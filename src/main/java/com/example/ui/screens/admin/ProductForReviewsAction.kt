/*
 * No-argument callback that stores its captured product in a shared nullable Compose state,
 * replacing any earlier value.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.Product

internal class ProductForReviewsAction(val product: Product, val productForReviewsState: MutableState<Product?>) : Function0<Unit> {
    override fun invoke() {
        productForReviewsState.value = product
    }
}
