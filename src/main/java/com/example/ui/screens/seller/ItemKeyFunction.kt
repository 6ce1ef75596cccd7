/*
 * Maps an index, given as any Number, to the key of that item.
 */
package com.example.ui.screens.seller

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    fun invoke(i: Int): Any? {
        return key(items[i])
    }

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }
}
