/*
 * No-argument callback that stores its captured product in a shared nullable Compose state,
 * replacing any earlier value.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.Product

internal class DeleteProductAction(val product: Product, val productToDeleteState: MutableState<Product?>) : Function0<Unit> {
    override fun invoke() {
        productToDeleteState.value = product
    }
}
