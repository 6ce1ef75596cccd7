/*
 * Maps an index, given as any Number, to contentType of the item at that index.
 */
package com.example.ui.screens.seller

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    fun invoke(i: Int): Any? {
        return contentType(items[i])
    }

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }
}
