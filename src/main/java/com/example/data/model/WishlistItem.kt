/*
 * Holds one wishlist entry; every field has a default, and addedAt defaults to creation time.
 */
package com.example.data.model

data class WishlistItem(
    val productId: String = "",
    val title: String       = "",
    val price: Double       = 0.0,
    val imageUrl: String    = "",
    val addedAt: Long       = System.currentTimeMillis()
)
