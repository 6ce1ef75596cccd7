/*
 * Turns a list index into the content type of the item at that position.
 */
package com.example.ui.screens.admin

class AdminProductItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
