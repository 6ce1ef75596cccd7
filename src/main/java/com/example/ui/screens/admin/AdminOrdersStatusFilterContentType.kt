/*
 * Maps a list index to the content type of the matching status filter item.
 */
package com.example.ui.screens.admin

class AdminOrdersStatusFilterContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
