/*
 * Holds one in-app notification; NipKartApp counts those with isRead false. Defaults allow
 * construction with no arguments, with timestamp set to the creation time in milliseconds.
 */
package com.example.data.model

data class AppNotification(
    val id: String = "",
    val userId: String = "ALL",
    val title: String = "",
    val message: String = "",
    val type: String = "order", // "order", "support", "promo", "announcement"
    val relatedId: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false
) {
    /**
     * Names for the type values listed beside type.
     */
    companion object {
        const val TYPE_ORDER = "order"
        const val TYPE_SUPPORT = "support"
        const val TYPE_PROMO = "promo"
        const val TYPE_ANNOUNCEMENT = "announcement"
    }
}
