package com.example.ui.screens.user

// Maps an item index to the content type computed for the item at that index.
class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An out-of-range index throws before contentType is called.
     */
    override fun invoke(p: Int): Any? = contentType(items[p])
}
