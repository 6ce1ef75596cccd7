/*
 * Draws one seller filter chip for the entry at a given index of items. The chip shows a count in
 * its label and is styled by whether the entry equals the shared selected filter. Reading
 * selectedFilter and sellers during composition makes the chip redraw when either changes. The
 * click handler is built from the item and that same state.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.Seller
import com.example.ui.theme.NipKartBluePrimary

@Composable
fun FilterChipItem(
    items: List<String>,
    index: Int,
    pendingCount: Int,
    verifiedCount: Int,
    selectedFilter: MutableState<String>,
    sellers: State<List<Seller>>
) {
    val item = items[index]
    val isSelected = selectedFilter.value == item
    // Pending and Verified counts come from the caller, while All, Active and Blocked are counted
    // from sellers here; for example, statuses active, approved and blocked give All Sellers (3),
    // Active (2) and Blocked (1). Any other item shows its bare text with no count.
    val labelText = when (item) {
        "All" -> "All Sellers (${sellers.value.size})"
        "Pending" -> "Pending ($pendingCount)"
        "Verified" -> "Verified ($verifiedCount)"
        "Active" -> "Active (${sellers.value.count { it.status == "active" || it.status == "approved" }})"
        "Blocked" -> "Blocked (${sellers.value.count { it.status == "blocked" }})"
        else -> item
    }

    // Clipping before the background keeps the fill inside the rounded shape, and padding after
    // clickable makes the whole padded chip the touch target.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (isSelected) NipKartBluePrimary else Color.White)
            .border(
                1.dp,
                if (isSelected) NipKartBluePrimary else Color(0xFFE2E8F0),
                RoundedCornerShape(20.dp)
            )
            .clickable(onClick = FilterTabSelect(item, selectedFilter))
            .padding(horizontal = 14.dp, vertical = 6.dp)
    ) {
        Text(
            text = labelText,
            color = if (isSelected) Color.White else Color(0xFF475569),
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
