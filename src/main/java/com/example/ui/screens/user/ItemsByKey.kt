/*
 * Maps a list index to the key computed from the item there.
 */
package com.example.ui.screens.user

class ItemsByKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
