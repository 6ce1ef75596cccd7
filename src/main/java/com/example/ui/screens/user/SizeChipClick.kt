package com.example.ui.screens.user

import androidx.compose.runtime.MutableState
import com.example.data.model.ProductVariation

/**
 * Chooses the size and the variation that the chip matched (none when no variation has it).
 */
internal class SizeChipClick(
    private val size: String,
    private val matchingVariant: ProductVariation?,
    private val selectedSize: MutableState<String>,
    private val selectedVariation: MutableState<ProductVariation?>
) : () -> Unit {
    override fun invoke() {
        selectedSize.value = size
        selectedVariation.value = matchingVariant
    }
}
