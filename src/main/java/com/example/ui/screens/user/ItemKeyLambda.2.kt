package com.example.ui.screens.user

// Maps an item index to the key computed for the item at that index.
class ItemKeyLambda(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An out-of-range index throws before key is called.
     */
    override fun invoke(p: Int): Any? = key(items[p])
}
