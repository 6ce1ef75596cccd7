/*
 * Click action that writes the chosen filter's key into the shared selected-category state.
 */
package com.example.ui.screens.user

import androidx.compose.runtime.MutableState

internal class CategoryFilterClick(
    private val item: HomeCatFilter,
    private val selectedCategoryId: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        selectedCategoryId.value = item.filterKey
    }
}
