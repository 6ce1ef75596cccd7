/*
 * No-argument callback that stores its product in one Compose state and sets a Boolean state to
 * true.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.Product

internal class EditProductAction(val product: Product, val productToEditState: MutableState<Product?>, val showProductDialogState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }

    /**
     * Both states change within one call, so each invocation updates them together.
     */
    private fun onClick() {
        productToEditState.value = product
        showProductDialogState.value = true
    }
}
