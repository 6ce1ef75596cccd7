package com.example.ui.screens.user

// Maps an item index to the key computed from the index and the item.
class IndexedItemKeyLambda(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Passing the index as well lets equal items still get distinct keys.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
