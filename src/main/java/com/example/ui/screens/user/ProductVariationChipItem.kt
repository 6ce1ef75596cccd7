/*
 * Renders one ProductVariation from the list as a rounded filter chip. It reads the shared
 * MutableState to decide whether the chip is selected. The remembered SelectVariationAction
 * receives both the variation and that state as its click handler.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.data.model.ProductVariation
import com.example.ui.theme.NipKartBluePrimary

// Chip for one variation; it is selected when its id matches the current selection.
@Composable
fun LazyItemScope.ProductVariationChipItem(
    items: List<Any?>,
    index: Int,
    selectedVariation: MutableState<ProductVariation?>
) {
    // Throws ClassCastException unless the element is a ProductVariation.
    val variation = items[index] as ProductVariation
    // Ids are compared rather than object instances, so a stored variation that is a different
    // object with the same id still marks this chip selected.
    val isSelected = selectedVariation.value?.id == variation.id
    // Only a positive variation price gets a suffix, truncated by toInt: 49.9 shows "(₹49)".
    FilterChip(
        selected = isSelected,
        onClick = remember(variation) { SelectVariationAction(variation, selectedVariation) },
        label = {
            Text(variation.name + if (variation.price > 0) " (₹${variation.price.toInt()})" else "")
        },
        shape = RoundedCornerShape(18.dp),
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = NipKartBluePrimary,
            selectedLabelColor = Color.White
        )
    )
}
