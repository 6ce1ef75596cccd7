/*
 * Maps a list index to key(items[index]), accepting the index as any Number.
 */
package com.example.ui.screens.admin

class KeyAtIndex(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Any?) -> Any? {
    fun invoke(index: Int) = key(items[index])

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
