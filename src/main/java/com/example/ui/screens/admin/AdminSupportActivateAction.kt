package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportConversation

internal val adminSupportActivateAction =
    fun(
        conv: SupportConversation,
        activeConversationHolder: MutableState<SupportConversation?>,
    ) = {
        activeConversationHolder.value = conv
    }
