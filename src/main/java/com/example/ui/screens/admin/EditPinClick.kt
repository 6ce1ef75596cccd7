package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.ServiceablePinCode

internal class EditPinClick(
    private val item: ServiceablePinCode,
    private val isNewPinDelegate: MutableState<Boolean>,
    private val showAddEditPinDialogDelegate: MutableState<ServiceablePinCode?>
) : () -> Unit {
    /**
     * isNewPin is set to false before the item reaches the dialog delegate; both setters run on
     * every click.
     */
    override fun invoke() {
        isNewPinDelegate.value = false
        showAddEditPinDialogDelegate.value = item
    }
}
