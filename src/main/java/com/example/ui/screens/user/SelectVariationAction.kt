/*
 * Click action that writes one fixed variation into the shared selection state, replacing any
 * earlier choice.
 */
package com.example.ui.screens.user

import androidx.compose.runtime.MutableState
import com.example.data.model.ProductVariation

internal class SelectVariationAction(
    private val variation: ProductVariation,
    private val selectedVariation: MutableState<ProductVariation?>
) : () -> Unit {
    override fun invoke() {
        selectedVariation.value = variation
    }
}
