/*
 * Maps an index to a key built from the index and its item.
 */
package com.example.ui.screens.user

class ItemsIndexedByKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(i, items[i])
    }
}
