package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportConversation

private val adminSupportDeleteConversationAction =
    fun(
        conv: SupportConversation,
        conversationToDelete: MutableState<SupportConversation?>,
    ) = {
        conversationToDelete.setValue(conv)
    }
