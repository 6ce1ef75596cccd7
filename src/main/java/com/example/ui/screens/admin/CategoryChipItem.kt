/*
 * Draws one selectable category chip for a lazy list row, taking its name by index from a fixed
 * list and writing the tapped name into a shared selection state. Its colours and font weight come
 * from comparing that state with its own name on each composition, so changing the selection
 * restyles every chip that reads it.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.NipKartBluePrimary

class CategoryChipItem(
    private val items: List<String>,
    private val selectedCategory: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws, so the list's item count must equal items.size.
        val cat = items[index]
        val isSelected = selectedCategory.value == cat
        // Keyed on the name, so the same click action survives recomposition and is rebuilt only
        // if this index now holds a different name.
        val onSelect = remember(cat) { CategorySelectAction(cat, selectedCategory) }
        Box(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (isSelected) NipKartBluePrimary else Color.White)
                    .border(
                        width = 1.dp,
                        color = if (isSelected) NipKartBluePrimary else Color(0xFFCBD5E1),
                        shape = RoundedCornerShape(20.dp),
                    ).clickable(onClick = onSelect)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = cat,
                color = if (isSelected) Color.White else Color(0xFF334155),
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            )
        }
    }
}
