/*
 * Shows a variation's name as 12sp text, bold when selected and medium weight otherwise. Selection
 * is fixed when the object is built, so a change of selection needs a new instance.
 */
package com.example.ui.screens.user

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.data.model.ProductVariation

internal class VariationLabel(
    private val variation: ProductVariation,
    private val isSelected: Boolean
) {
    @Composable
    operator fun invoke() {
        Text(
            text = variation.name,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
