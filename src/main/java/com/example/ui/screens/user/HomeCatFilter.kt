package com.example.ui.screens.user

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * filterKey is the value a click stores as the selected category id.
 */
data class HomeCatFilter(
    val filterKey: String,
    val labelName: String,
    val imageUrl: String,
    val vectorIcon: ImageVector,
    val themeColor: Color
)
