/*
 * A no-argument callback that writes its tab string into the selected-filter state each time it
 * runs.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class FilterTabSelect(
    private val tab: String,
    private val selectedFilterState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        selectedFilterState.value = tab
    }
}
