package com.example.ui.screens.admin

import com.example.data.model.ServiceablePinCode

import unnamed.nv5
import unnamed.sy1
import unnamed.to3

internal class EditPinClick(
    private val item: ServiceablePinCode,
    private val isNewPinDelegate: to3,
    private val showAddEditPinDialogDelegate: to3
) : sy1 {
    /**
     * isNewPin is set to false before the item reaches the dialog delegate; both setters run on
     * every click.
     */
    override fun invoke(): Any? {
        setIsNewPin(isNewPinDelegate, false)
        setShowAddEditPinDialog(showAddEditPinDialogDelegate, item)
        // The result is always nv5.a.
        return nv5.a
    }
}
