/*
 * Click handler that marks its category for deletion by writing it into categoryToDeleteState; it
 * deletes nothing itself.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class DeleteCategoryAction(
    private val category: com.example.data.model.Category,
    private val categoryToDeleteState: MutableState<com.example.data.model.Category?>
) : () -> Unit {
    override fun invoke() {
        categoryToDeleteState.value = category
    }
}
