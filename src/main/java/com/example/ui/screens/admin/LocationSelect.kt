/*
 * A no-argument callback that writes its location string into the selected-location state when
 * invoked.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class LocationSelect(
    private val loc: String,
    private val selectedLocationState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        selectedLocationState.value = loc
    }
}
