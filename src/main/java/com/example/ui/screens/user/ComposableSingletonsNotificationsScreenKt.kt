/*
 * Holds the notifications screen's fixed composable pieces: a back arrow, the row content for a
 * Clear All control and a small delete icon for a single notification. Each is a singleton val, so
 * callers reuse one lambda instance.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsNotificationsScreenKt {
  /**
   * The auto-mirrored arrow flips in right-to-left layouts, and with no size modifier the Icon
   * keeps its default size.
   */
  internal val backButtonIcon: @Composable() () -> Unit = @Composable { ->
    Icon(
      Icons.AutoMirrored.Filled.ArrowBack,
      "Back", tint = Color(4280166715)
    )
  }

  /**
   * The RowScope receiver places the icon, a 4dp gap and the label side by side; the icon tint and
   * the label colour share one value, so change them together.
   */
  internal val clearAllButtonContent: @Composable() RowScope.() -> Unit = @Composable { ->
    Icon(
      Icons.Default.DeleteOutline,
      null, Modifier.size(
      16.dp
    ), Color(4292617766)
    )
    Spacer(
      Modifier.width(4.dp)
    )
    Text(
      "Clear All", color = Color(4292617766), fontSize = 12.sp,
      fontWeight = FontWeight.Bold
    )
  }

  internal val deleteNotificationIcon: @Composable() () -> Unit = @Composable { ->
    Icon(
      Icons.Default.DeleteOutline,
      "Delete Notification", Modifier.size(
        16.dp
      ), Color(4287931320)
    )
  }
}
