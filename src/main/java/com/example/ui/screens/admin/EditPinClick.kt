package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.ServiceablePinCode

internal class EditPinClick(
    private val item: ServiceablePinCode,
    private val isNewPin: MutableState<Boolean>,
    private val showAddEditPinDialog: MutableState<ServiceablePinCode?>
) : () -> Unit {
    /**
     * isNewPin is set to false before the item reaches showAddEditPinDialog; both setters run on
     * every click.
     */
    override fun invoke() {
        isNewPin.value = false
        showAddEditPinDialog.value = item
    }
}
