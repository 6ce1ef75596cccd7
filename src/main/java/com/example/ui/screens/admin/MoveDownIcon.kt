/*
 * Draws the 22 dp down-arrow icon for a category row. The tint is light gray when isLast is true
 * and nipKartBluePrimary otherwise, so the bottom row looks different.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.ui.theme.nipKartBluePrimary

internal class MoveDownIcon(
    private val isLast: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the tint depends on isLast. The shape and size stay fixed, and this composable
        // attaches no click handling of its own.
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "Move Down",
            modifier = Modifier.size(22.dp),
            tint = if (isLast) Color.LightGray else nipKartBluePrimary
        )
    }
}
