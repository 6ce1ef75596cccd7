package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportMessage

internal val threadEditAction =
    fun(
        msg: SupportMessage,
        messageToEdit: MutableState<SupportMessage?>,
        editTextValue: MutableState<String>,
    ) = {
        messageToEdit.value = msg
        editTextValue.value = msg.text
    }
