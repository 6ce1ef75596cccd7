/*
 * Summarises one customer support thread: contact details, the latest message and its time, and
 * separate unread counts for admin and customer.
 */
package com.example.data.model

data class SupportConversation(
    val id: String = "",
    val customerId: String = "",
    val customerName: String = "",
    val customerEmail: String = "",
    val customerPhone: String = "",
    val lastMessage: String = "",
    val lastTimestamp: Long = System.currentTimeMillis(),
    val unreadByAdmin: Int = 0,
    val unreadByCustomer: Int = 0
)
