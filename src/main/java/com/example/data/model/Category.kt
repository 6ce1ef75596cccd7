package com.example.data.model

/**
 * Every field has a default, so Category() builds an empty instance.
 */
data class Category(
    val id: String = "",
    val name: String = "",         // Main category name
    val banglaName: String = "",   // Bangla display name
    val englishName: String = "",  // Alternative English name
    val imageUrl: String = "",     // Category image URL
    val itemCount: Int = 0,        // Number of products in this category
    val displayOrder: Int = 0      // Sort order
)
