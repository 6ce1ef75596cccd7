/*
 * Turns an index into a content type by passing that list item to contentType.
 */
package com.example.ui.screens.admin

class ItemContentTypeAtNested(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
