package com.example.ui.screens.admin

import com.example.data.model.ServiceablePinCode

import unnamed.nv5
import unnamed.sy1
import unnamed.to3

internal class DeletePinClick(
    private val item: ServiceablePinCode,
    private val pinToDeleteDelegate: to3
) : sy1 {
    /**
     * Only hands the item to pinToDeleteDelegate; nothing is removed here.
     */
    override fun invoke(): Any? {
        setPinToDelete(pinToDeleteDelegate, item)
        return nv5.a
    }
}
