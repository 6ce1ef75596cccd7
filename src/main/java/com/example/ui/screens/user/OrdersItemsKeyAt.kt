package com.example.ui.screens.user

/**
 * Returns the key that key produces for the item at an index.
 */
public class OrdersItemsKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any = key(items[it])
}
