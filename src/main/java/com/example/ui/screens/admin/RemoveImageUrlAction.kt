package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

private class RemoveImageUrlAction(
    private val imageUrls: MutableState<List<String>>,
    private val url: String,
) : Function0<Unit> {
    /**
     * Drops every entry equal to url, including duplicates. If url is absent, the list is
     * unchanged.
     */
    override fun invoke() {
        setProductEditorImageUrls(
            imageUrls,
            productEditorImageUrls(imageUrls).filter { listedUrl -> listedUrl != url },
        )
    }
}
