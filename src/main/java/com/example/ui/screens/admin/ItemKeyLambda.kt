package com.example.ui.screens.admin

// Maps a list index to the key of the item at that index.
internal val adminChatThreadItemKey =
    fun(
        key: (Any?) -> Any,
        items: List<Any?>,
    ): (Int) -> Any = { index -> key(items[index]) }
