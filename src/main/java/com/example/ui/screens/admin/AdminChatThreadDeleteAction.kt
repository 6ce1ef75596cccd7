package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportMessage

internal val threadDeleteAction =
    fun(
        msg: SupportMessage,
        messageToDelete: MutableState<SupportMessage?>,
    ) = {
        messageToDelete.value = msg
    }
