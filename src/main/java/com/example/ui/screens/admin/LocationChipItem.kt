/*
 * Holds a list of locations and the shared selected-location state, and when invoked for an index
 * in a lazy list, draws that location as a rounded chip. The highlight follows whether the state
 * equals that entry, and the click handler is built from the entry and the same state.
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

class LocationChipItem(private val items: List<String>, private val selectedLocation: MutableState<String>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // The index must lie within items, or the lookup throws; the selection check below is exact
    // string equality.
    val loc = items[index]
    val isSelected = selectedLocation.value == loc
    // Clip comes before background so the fill is rounded, and padding comes after clickable so
    // the padded area also responds to taps.
    Box(
      modifier = Modifier
          .clip(RoundedCornerShape(16.dp))
          .background(if (isSelected) Color(0xFF0284C7) else Color.White)
          .border(1.dp, if (isSelected) Color(0xFF0284C7) else Color(0xFFCBD5E1), RoundedCornerShape(16.dp))
          .clickable(onClick = LocationSelect(loc, selectedLocation))
          .padding(horizontal = 12.dp, vertical = 5.dp)
    ) {
      Text(
          text = loc,
          color = if (isSelected) Color.White else Color(0xFF334155),
          fontSize = 11.5.sp,
          fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
      )
    }
  }
}
