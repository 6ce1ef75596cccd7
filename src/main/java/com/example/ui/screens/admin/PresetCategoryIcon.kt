/*
 * Immutable four-string holder; data class equality and copy cover every field.
 */
package com.example.ui.screens.admin

data class PresetCategoryIcon(
    val label: String,
    val banglaName: String,
    val iconEmoji: String,
    val imageUrl: String
)
