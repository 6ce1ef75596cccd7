/*
 * Sends a support message to a conversation through the view model's repository, marking the
 * sender as admin or customer based on the profile.
 */
package com.example.ui.viewmodel

import com.example.data.model.UserProfile

internal class SendSupportMessageAction(
    private val profile: UserProfile,
    private val viewModel: NipKartViewModel,
    private val conversationId: String,
    private val text: String,
    private val imageUrl: String?
) {
    @JvmName("run")
    suspend fun run() {
        val role = if (profile.isAdmin()) "admin" else "customer"
        // A blank profile name is sent as "User", so the sender name is never blank.
        val name = profile.name.ifBlank { "User" }
        viewModel.repository.sendSupportMessage(
            conversationId = conversationId,
            senderUid = profile.uid,
            senderName = name,
            senderRole = role,
            messageText = text,
            imageUrl = imageUrl,
            profile = profile
        )
    }
}
