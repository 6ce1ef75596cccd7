/*
 * Removes every entry equal to the given URL from the image list by assigning a new filtered list.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

internal class RemoveImageUrlAction(
    private val imageUrls: MutableState<List<String>>,
    private val url: String,
) : Function0<Unit> {
    override fun invoke() {
        imageUrls.value = imageUrls.value.filter { listedUrl -> listedUrl != url }
    }
}
