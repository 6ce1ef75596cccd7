/*
 * Provides two icon lambdas, a small clear-search glyph and a notifications bell. Each has a fixed
 * tint, and each has a content description that accessibility services read out.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "Clear",
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF64748B)
        )
    }
/**
 * The BoxScope receiver lets this lambda serve as Box content, such as the content slot of
 * BadgedBox.
 */
internal val notificationsBellIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Notifications,
            contentDescription = "Notifications",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF334155)
        )
    }
