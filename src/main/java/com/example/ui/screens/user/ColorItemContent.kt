/*
 * Draws one colour chip of a product's colour picker from a list of colour names. For a given
 * index it reads the colour and compares it, ignoring case, with the current selected-colour
 * value; that choice sets the border width, border colour and shadow. It also finds the first
 * variation of that colour to choose the chip's picture. ColorChipClick builds the click handler
 * from the colour, that variation and the shared selection states, and ColorChipContent draws the
 * picture inside a Surface.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.example.data.model.Product
import com.example.data.model.ProductVariation
import com.example.ui.theme.NipKartBluePrimary

/**
 * Each call returns a new composable that shows the chip picture cropped into a 44dp rounded
 * square; a selected chip gets a 1.5dp brand-colour outline and any other chip a 0.5dp light grey
 * one.
 */
internal val ColorChipContent: (Boolean, String, String?) -> @Composable () -> Unit = { isSelected: Boolean, color: String, chipImage: String? ->
    {
        com.example.ui.composables.IndiMartImage(
            imageUrl = chipImage,
            contentDescription = color,
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(6.dp))
                .border(
                    if (isSelected) 1.5.dp else 0.5.dp,
                    if (isSelected) NipKartBluePrimary else Color(0xFFDDDDDD),
                    RoundedCornerShape(6.dp)
                ),
            contentScale = ContentScale.Crop
        )
    }
}

class ColorItemContent(
    private val items: List<String>,
    private val product: Product,
    private val selectedColor: MutableState<String>,
    private val extractedSizes: List<String>,
    private val selectedSize: MutableState<String>,
    private val selectedVariation: MutableState<ProductVariation?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws, so callers must pass indexes from 0 to items.size - 1.
        val color = items.get(index)
        var isSelected = color.equals(selectedColorValue(selectedColor), ignoreCase = true)
        // The first variation whose colour is this one; the colour "Red" does not match "Dark Red".
        var matchingVariant = product.variations.firstOrNull { it.valueOf("Color").equals(color, true) }
        // The variation's photo when it has one, otherwise the product's main image
        val chipImage = (if (matchingVariant != null) (if (!matchingVariant.photoUrl.isNullOrBlank()) matchingVariant.photoUrl else null) else null) ?: product.primaryImage
        val chipBg = Color.White
        val chipBorder = Color(0xFFE2E8F0)
        val chipShape = RoundedCornerShape(8.dp)
        // Selection thickens the outer border from 1dp to 2dp, while the picture inside keeps its
        // own thinner outline from ColorChipContent.
        val chipBorderWidth = if (isSelected) 2.dp else 1.dp
        var borderColor = if (color.equals(selectedColorValue(selectedColor), ignoreCase = true)) NipKartBluePrimary else chipBorder
        val chipBorderStroke = BorderStroke(chipBorderWidth, borderColor)
        val chipElevation = if (color.equals(selectedColorValue(selectedColor), ignoreCase = true)) 2.dp else 0.dp
        // The handler is rebuilt only when one of these keys changes, for example when
        // matchingVariant points to a different variation; otherwise the same instance is kept
        // across recompositions.
        val onClick = remember(selectedColor, color, extractedSizes, product, selectedSize, selectedVariation, matchingVariant) {
            ColorChipClick(
                    color, extractedSizes, product, matchingVariant,
                    selectedColor, selectedSize, selectedVariation)
        }
        Surface(onClick, shape = chipShape, color = chipBg, shadowElevation = chipElevation,
                border = chipBorderStroke, content = ColorChipContent(isSelected, color, chipImage))
    }
}
