/*
 * Builds each row's lazy-list key by passing the row index and its URL to the supplied key
 * function.
 */
package com.example.ui.screens.admin

internal class ItemsIndexedKeyLambda(
    private val items: List<String>,
    private val key: (Int, Any) -> Any
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
