package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.ServiceablePinCode

internal class DeletePinClick(
    private val item: ServiceablePinCode,
    private val pinToDelete: MutableState<ServiceablePinCode?>
) : () -> Unit {
    /**
     * Only hands the item to pinToDelete; nothing is removed here.
     */
    override fun invoke() {
        pinToDelete.value = item
    }
}
