package com.example.data.model

/**
 * SupportMessage — A single message in a support chat conversation.
 */
data class SupportMessage(
    val id: String = "",
    val conversationId: String = "",
    val senderId: String = "",
    val senderName: String = "",
    val senderRole: String = "customer", // "customer", "admin", "super_admin"
    val text: String = "",
    val imageUrl: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val isSeen: Boolean = false
) {
    /**
     * Exact, case-sensitive match on two role strings; any other senderRole, such as "customer",
     * counts as not from an admin.
     */
    fun isFromAdmin(): Boolean = senderRole == "admin" || senderRole == "super_admin"
}
