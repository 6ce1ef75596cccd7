/*
 * Renders one rating chip per lazy-list index. The label comes from items and is compared with the
 * shared selectedRatingFilter state. Tapping a chip writes its label into that state, so chips
 * whose label equals the new value recompose as selected.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.NipKartBluePrimary

/**
 * The filter state is passed in rather than created here, so whoever supplies it sees every
 * selection made by these chips.
 */
class ChipContent(
    private val items: List<String>,
    private val selectedRatingFilter: MutableState<String>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
        val rating = items[index]
        // Selection is plain string equality, so a filter value absent from items leaves every
        // chip unselected.
        val isSelected = selectedRatingFilter.value == rating

        // Clipping comes first so the fill and ripple stay inside the 20dp rounded shape. Padding
        // comes last so it sits inside the clickable area and widens the tap target.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (isSelected) NipKartBluePrimary else Color.White)
                .border(
                    width = 1.dp,
                    color = if (isSelected) NipKartBluePrimary else Color(0xFFE2E8F0),
                    shape = RoundedCornerShape(20.dp)
                )
                .clickable { selectedRatingFilter.value = rating }
                .padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            // Selected chips show white bold text on the filled background, and unselected chips
            // show medium-weight text in a fixed darker colour.
            Text(
                text = rating,
                color = if (isSelected) Color.White else Color(0xFF475569),
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
            )
        }
    }
}
