package com.example.ui.screens.user

private class ItemsIndexedContentType<T>(
    private val items: List<T>
) : Function1<Int, Any?> {
    // Every item has a null content type; the item is still looked up first.
    override fun invoke(it: Int): Any? {
        // The lookup throws for an out-of-range index although its result is discarded.
        items[it]
        return null
    }
}
