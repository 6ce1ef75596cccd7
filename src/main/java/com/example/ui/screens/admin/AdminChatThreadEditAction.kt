package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.SupportMessage

private val threadEditAction =
    fun(
        msg: SupportMessage,
        messageToEdit: MutableState<SupportMessage?>,
        editTextValue: MutableState<String>,
    ) = {
        messageToEdit.setValue(msg)
        editTextValue.setValue(msg.text)
    }
