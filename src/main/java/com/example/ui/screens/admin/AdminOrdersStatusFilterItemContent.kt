/*
 * Renders one status filter chip in a lazy list. It reads the status string at the given index,
 * decides whether that status is selected and counts the matching orders. It then draws a rounded,
 * clickable chip labelled with the status and the count. Selection and counts come through the
 * adminOrdersScreen helpers, which read the shared selectedStatusFilter and orders states. A click
 * passes the status to StatusFilterOptionClick.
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
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.Order
import com.example.ui.theme.NipKartBluePrimary

class AdminOrdersStatusFilterItemContent(
    private val items: List<Any>,
    private val selectedStatusFilter: MutableState<String?>,
    private val orders: State<List<Order>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Every item must be a String; any other item type throws ClassCastException.
        val status = items[index] as String
        // The All chip is selected when no filter is set. Any other chip is selected only when the
        // filter equals its status exactly, with case counting, unlike the count below.
        val isSelected = adminOrdersScreenStatusFilter(selectedStatusFilter) == null && status == "All" || adminOrdersScreenStatusFilter(selectedStatusFilter) == status
        // The count ignores case: with orders whose status is pending, Pending and shipped, the
        // Pending chip shows Pending (2) and the All chip shows All (3).
        val count = if (status == "All") adminOrdersScreenOrders(orders).size else adminOrdersScreenOrders(orders).count { it.status.equals(status, ignoreCase = true) }
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (isSelected) NipKartBluePrimary else Color.White)
                .border(
                    width = 1.dp,
                    color = if (isSelected) NipKartBluePrimary else Color(0xFFE2E8F0),
                    shape = RoundedCornerShape(20.dp)
                )
                .clickable(
                    onClick = remember(status) {
                        StatusFilterOptionClick(
                            status,
                            selectedStatusFilter
                        )
                    }
                )
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(
                text = "$status ($count)",
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                color = if (isSelected) Color.White else Color(0xFF475569)
            )
        }
    }
}
