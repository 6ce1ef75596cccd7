/*
 * Maps an index to the content type of items[index] using the given function.
 */
package com.example.ui.screens.admin

internal class SellersItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
