/*
 * Draws one label-and-amount line of a price breakdown, showing both strings exactly as passed in.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One line of a price breakdown: label on the left, amount on the right. */
@Composable
fun PriceRow(label: String, value: String) {
    // Full width with SpaceBetween keeps the label at the start and the value at the end; no
    // formatting is done here.
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontSize = 14.sp, color = Color(0xFF475569))
        Text(value, fontSize = 14.sp, color = Color(0xFF1E293B))
    }
}
