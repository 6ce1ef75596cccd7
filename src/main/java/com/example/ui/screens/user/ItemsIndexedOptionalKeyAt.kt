/*
 * Fetches the element at i, throwing if out of range, and returns key(i, element).
 */
package com.example.ui.screens.user

private class ItemsIndexedOptionalKeyAt<T>(
    private val key: (Int, T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
         val element = items[i]
         return key(i, element)
    }
}
