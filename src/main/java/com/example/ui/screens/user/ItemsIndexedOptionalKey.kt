/*
 * Turns an (index, element) key function into an index-only one by fetching the element first.
 */
package com.example.ui.screens.user

private class ItemsIndexedOptionalKey<T>(
    private val key: (Int, T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
         val element = items[i]
         return key(i, element)
    }
}
