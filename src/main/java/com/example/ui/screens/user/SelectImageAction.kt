/*
 * Click action that stores a fixed thumbnail index into the shared selection state.
 */
package com.example.ui.screens.user

import androidx.compose.runtime.MutableIntState

internal class SelectImageAction(
    private val idx: Int,
    private val selectedImageIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        selectedImageIndex.intValue = idx
    }
}
