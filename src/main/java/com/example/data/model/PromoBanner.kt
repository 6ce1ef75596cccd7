/*
 * Models one promotional banner; every field has a default, so a new banner is active, typed as a
 * promotion and stamped at construction.
 */
package com.example.data.model

data class PromoBanner(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String = "",
    val linkCategory: String = "",
    val type: String = TYPE_PROMOTION, // promotion, offer, announcement
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * These are the expected type strings, but type is a plain String, so no other value is
     * rejected.
     */
    companion object {
        const val TYPE_PROMOTION = "promotion"
        const val TYPE_OFFER = "offer"
        const val TYPE_ANNOUNCEMENT = "announcement"
    }
}
