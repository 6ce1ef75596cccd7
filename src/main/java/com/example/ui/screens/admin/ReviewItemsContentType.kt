/*
 * Turns an item-based content-type lambda into an index-based one by reading items[index] first.
 */
package com.example.ui.screens.admin

class ReviewItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
