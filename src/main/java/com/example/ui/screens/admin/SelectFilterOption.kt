/*
 * A no-argument callback that writes its fixed option string into the shared selected-filter
 * state.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

class SelectFilterOption(private val opt: String, private val selectedFilter: MutableState<String>) :
    Function0<Unit> {
    override fun invoke() {
        selectedFilter.value = opt
    }
}
