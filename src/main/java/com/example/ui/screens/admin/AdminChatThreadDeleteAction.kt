package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportMessage

private val threadDeleteAction =
    fun(
        msg: SupportMessage,
        messageToDelete: MutableState<SupportMessage?>,
    ) = {
        messageToDelete.setValue(msg)
    }
