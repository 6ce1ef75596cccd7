/*
 * Draws the 22 dp up-arrow icon for a category row. The tint is light gray when isFirst is true
 * and nipKartBluePrimary otherwise, so the top row looks different.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.ui.theme.nipKartBluePrimary

internal class MoveUpIcon(
    private val isFirst: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the tint depends on isFirst. The shape and size stay fixed, and this composable
        // attaches no click handling of its own.
        Icon(
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = "Move Up",
            modifier = Modifier.size(22.dp),
            tint = if (isFirst) Color.LightGray else nipKartBluePrimary
        )
    }
}
