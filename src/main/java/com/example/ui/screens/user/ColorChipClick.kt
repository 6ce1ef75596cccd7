package com.example.ui.screens.user

import androidx.compose.runtime.MutableState
import com.example.data.model.Product
import com.example.data.model.ProductVariation

/**
 * Chooses the colour. With sizes to choose, the variation is the one of this colour and the
 * chosen size (none until a size is chosen); without, it is the variation the chip matched.
 */
internal class ColorChipClick(
    private val color: String,
    private val extractedSizes: List<String>,
    private val product: Product,
    private val matchingVariant: ProductVariation?,
    private val selectedColor: MutableState<String>,
    private val selectedSize: MutableState<String>,
    private val selectedVariation: MutableState<ProductVariation?>
) : () -> Unit {
    override fun invoke() {
        selectedColor.value = color
        selectedVariation.value = if (extractedSizes.isEmpty()) matchingVariant else product.variations.firstOrNull {
            it.valueOf("Color").equals(color, true) && selectedSize.value.isNotEmpty() && it.valueOf("Size").equals(selectedSize.value, true)
        }
    }
}
