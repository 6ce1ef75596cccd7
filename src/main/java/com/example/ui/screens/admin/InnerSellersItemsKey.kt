/*
 * Turns an index into a key by passing items[index] to the given key function.
 */
package com.example.ui.screens.admin

internal class InnerSellersItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
