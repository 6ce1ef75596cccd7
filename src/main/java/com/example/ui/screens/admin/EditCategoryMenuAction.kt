/*
 * Separate handler with the same two writes as EditCategoryAction: first its category into
 * categoryToEditState, then true into showDialogState.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class EditCategoryMenuAction(
    private val category: com.example.data.model.Category,
    private val categoryToEditState: MutableState<com.example.data.model.Category?>,
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        categoryToEditState.value = category
        showDialogState.value = true
    }
}
