/*
 * Click handler for one status filter option that writes the chosen status into shared state, or
 * clears it.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class StatusFilterOptionClick(
    private val option: String,
    private val selectedStatusFilter: MutableState<String?>,
) : Function0<Unit> {
    /**
     * The comparison is case-sensitive: "Pending" stores "Pending", "All" stores null, and "all"
     * is stored as is.
     */
    override fun invoke() {
        // "All" clears the status filter
        selectedStatusFilter.value = if (option == "All") null else option
    }
}
