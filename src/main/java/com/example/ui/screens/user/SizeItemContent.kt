/*
 * Draws one size chip from a list of size labels. The chip is selected when its label matches the
 * current selected-size value, ignoring case. Its stock comes from the first variation that
 * matches both this size and the chosen colour. These two flags set the chip's border, background
 * and text colours, with selection taking precedence over out-of-stock. SizeChipClick builds the
 * click handler from the size, that variation and the shared states.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.Product
import com.example.data.model.ProductVariation

/**
 * Text is white on a selected chip's dark background, mid grey when out of stock and near-black
 * otherwise; long labels stay on one line and end in an ellipsis.
 */
internal val SizeChipContent: (Boolean, Boolean, String) -> @Composable () -> Unit = { isSelected: Boolean, isOOS: Boolean, size: String ->
    {
        Text(
            text = size,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = if (isSelected) Color.White else if (isOOS) Color(0xFF888888) else Color(0xFF212121),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

class SizeItemContent(
    private val items: List<String>,
    private val product: Product,
    private val selectedSize: MutableState<String>,
    private val selectedVariation: MutableState<ProductVariation?>,
    private val selectedColor: MutableState<String>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val size = items.get(index)
        val isSelected = size.equals(selectedSizeValue(selectedSize), ignoreCase = true)
        // First variation matching the chosen color (if any) and this size
        var matchingVariant = product.variations.firstOrNull { v ->
            (selectedColorValue(selectedColor).isEmpty() || v.valueOf("Color").equals(selectedColorValue(selectedColor), true)) &&
            v.valueOf("Size").equals(size, true)
        }
        // When no variation matches, the size is not treated as out of stock. Stock of zero or
        // below is. Sizes match whole values, so the size "L" does not match "Blue / XL".
        val isOOS = matchingVariant != null && matchingVariant.stock <= 0
        // A selected size that is out of stock still gets the 2dp dark border, because isSelected
        // is tested before isOOS.
        val chipBorderStroke = BorderStroke(if (isSelected) 2.dp else 1.dp,
                if (isSelected) Color(0xFF212121) else if (isOOS) Color(0xFFCBD5E1) else Color(0xFF717171))
        val chipBg = if (isSelected) Color(0xFF212121) else if (isOOS) Color(0xFFF8FAFC) else Color.White
        // The chip is at least 48dp wide and 44dp tall, and it grows to fit longer labels.
        val chipModifier = Modifier.defaultMinSize(48.dp, 44.dp)
        // selectedColor is not a key itself; a change of colour reaches the handler only through
        // matchingVariant, which depends on the colour.
        val onClick = remember(selectedSize, size, matchingVariant, selectedVariation) {
            SizeChipClick(size, matchingVariant, selectedSize, selectedVariation)
        }
        Surface(onClick, chipModifier, shape = RoundedCornerShape(6.dp), color = chipBg,
                border = chipBorderStroke, content = SizeChipContent(isSelected, isOOS, size))
    }
}
