/*
 * Turns an item-based content-type function into an index-based one by passing items[index] to it;
 * an index outside the list throws from the lookup.
 */
package com.example.ui.screens.admin

internal class InnerSellersItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
