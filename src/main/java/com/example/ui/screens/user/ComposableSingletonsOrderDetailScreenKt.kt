/*
 * Holds one back-arrow icon lambda that flips in right-to-left layouts and uses the same tint
 * value as the notifications screen's back icon.
 */
package com.example.ui.screens.user

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletonsOrderDetailScreenKt {
  internal val backButtonIcon: @Composable() () -> Unit = @Composable { ->
    Icon(
      Icons.AutoMirrored.Filled.ArrowBack,
      "Back", tint = Color(4280166715)
    )
  }
}
