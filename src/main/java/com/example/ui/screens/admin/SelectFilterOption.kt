package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores its fixed option in the shared filter state.
 */
class SelectFilterOption(private val opt: String, private val selectedFilterDelegate: MutableState<String>) :
    Function0<Unit> {
    override fun invoke() {
        selectedFilterDelegate.value = opt
    }
}
