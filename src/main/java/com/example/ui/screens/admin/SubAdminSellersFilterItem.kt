/*
 * Draws one rounded filter chip for a lazy list, taking its label from items at index and
 * highlighting it when the shared selectedFilter state holds that same label. The click handler
 * comes from SelectFilterOption, built with this label and state.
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

@Composable
fun SubAdminSellersFilterItem(
    scope: LazyItemScope,
    index: Int,
    items: List<String>,
    selectedFilter: MutableState<String>
) {
    // index must lie within the bounds of items, or this lookup throws.
    val label = items[index]
    // Matching uses string equality, so duplicate labels in items would all show as active at
    // once.
    val active = selectedFilter.value == label
    
    // Clip comes before background and clickable so the fill and ripple stay inside the 20.dp
    // corners. Padding comes last, so the clickable area includes it.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (active) NipKartBluePrimary else Color.White)
            .border(1.dp, if (active) NipKartBluePrimary else Color(0xFFCBD5E1), RoundedCornerShape(20.dp))
            .clickable(onClick = SelectFilterOption(label, selectedFilter))
            .padding(horizontal = 14.dp, vertical = 6.dp)
    ) {
        Text(
            text = label,
            color = if (active) Color.White else Color(0xFF475569),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
