/*
 * Holds a category's display name with the icon shown next to it.
 */
package com.example.ui.screens.user

import androidx.compose.ui.graphics.vector.ImageVector

data class CategorySidebarItem(
    val name: String,
    val icon: ImageVector
)
