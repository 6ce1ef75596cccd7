package com.example.ui.screens.admin

// Maps a list index to the content type of the item at that index.
internal val adminChatThreadItemContentType =
    fun(
        contentType: (Any?) -> Any?,
        items: List<Any?>,
    ): (Int) -> Any? = { index -> contentType(items[index]) }
