/*
 * Maps a list index to a key by applying key to that label.
 */
package com.example.ui.screens.admin

class ChipsKey(
    private val key: Function1<String, Any>,
    private val items: List<String>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
