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
        val currentProfile = profile
        val role = if (currentProfile.isAdmin()) "admin" else "customer"
        val name = currentProfile.name.ifBlank { "User" }
        viewModel.repository.sendSupportMessage(
            conversationId = conversationId,
            senderUid = currentProfile.uid,
            senderName = name,
            senderRole = role,
            messageText = text,
            imageUrl = imageUrl,
            profile = currentProfile
        )
    }
}
