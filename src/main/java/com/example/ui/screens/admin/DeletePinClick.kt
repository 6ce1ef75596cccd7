package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.ServiceablePinCode

internal class DeletePinClick(
    private val item: ServiceablePinCode,
    private val pinToDeleteDelegate: MutableState<ServiceablePinCode?>
) : () -> Unit {
    /**
     * Only hands the item to pinToDeleteDelegate; nothing is removed here.
     */
    override fun invoke() {
        pinToDeleteDelegate.value = item
    }
}
