/*
 * Maps a list index to the content type of the item at that index.
 */
package com.example.ui.screens.user

class ItemsByContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
