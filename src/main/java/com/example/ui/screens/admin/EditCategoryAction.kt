/*
 * Click handler that stores its category in categoryToEditState, then sets showDialogState to
 * true, so both hold the edit target together.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class EditCategoryAction(
    private val category: com.example.data.model.Category,
    private val categoryToEditState: MutableState<com.example.data.model.Category?>,
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        categoryToEditState.value = category
        showDialogState.value = true
    }
}
