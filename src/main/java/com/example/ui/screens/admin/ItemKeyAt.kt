/*
 * Maps a list index to the key the key function gives that item.
 */
package com.example.ui.screens.admin

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
