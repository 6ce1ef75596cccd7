/*
 * Draws one tappable category filter: a 52dp coloured circle holding the item's image, or its
 * white-tinted vector icon when there is no URL, with the label below. The current selection is
 * the shared MutableState passed in. Comparing it with the item's filter key decides whether the
 * label turns blue and bold and whether an underline bar is drawn. Tapping runs a click handler
 * built from the item and that same state, so every item that reads this state recomposes when the
 * selection changes.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
internal fun LazyItemScope.HomeCategoryItemContent(
    items: List<HomeCatFilter>,
    index: Int,
    selectedCategoryId: MutableState<String>
) {
    // The index must be within the list bounds, or this lookup throws.
    val filterItem = items[index]
    // Case is ignored, so a stored selection of "PIZZA" marks the item whose key is "pizza".
    val isSelected = selectedCategoryId.value.equals(filterItem.filterKey, ignoreCase = true)
    // Selecting a category stores its filter key as the current selection
    val onClick = remember(filterItem) { CategoryFilterClick(filterItem, selectedCategoryId) }
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(filterItem.themeColor),
            contentAlignment = Alignment.Center
        ) {
            // An empty or whitespace-only URL falls back to the vector icon.
            if (filterItem.imageUrl.isNotBlank()) {
                // Crop fills the whole circle, and the clip above trims the overflowing edges.
                AsyncImage(
                    model = filterItem.imageUrl,
                    contentDescription = filterItem.labelName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    imageVector = filterItem.vectorIcon,
                    contentDescription = filterItem.labelName,
                    modifier = Modifier.size(26.dp),
                    tint = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = filterItem.labelName,
            color = if (isSelected) Color(0xFF1976D2) else Color(0xFF424242),
            fontSize = 11.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
        )
        // The spacer and bar exist only when the item is selected, so an unselected item is 5dp (2
        // + 3) shorter.
        if (isSelected) {
            Spacer(modifier = Modifier.height(2.dp))
            Box(
                modifier = Modifier
                    .width(24.dp)
                    .height(3.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFF1976D2))
            )
        }
    }
}
