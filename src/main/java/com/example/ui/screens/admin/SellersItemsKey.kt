/*
 * Maps an index to the key computed from items[index] by the given function.
 */
package com.example.ui.screens.admin

internal class SellersItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
