/*
 * No-argument callback that stores its captured category string in a shared Compose state.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class CategorySelectAction(val cat: String, val selectedCategoryState: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
        selectedCategoryState.value = cat
    }
}
