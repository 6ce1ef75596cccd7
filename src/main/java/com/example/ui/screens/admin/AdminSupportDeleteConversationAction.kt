package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportConversation

internal val adminSupportDeleteConversationAction =
    fun(
        conv: SupportConversation,
        conversationToDelete: MutableState<SupportConversation?>,
    ) = {
        conversationToDelete.value = conv
    }
