/*
 * Maps a list index to the content-type function's result for that element.
 */
package com.example.ui.screens.admin

class ReviewItemsContentTypeAt(val contentType: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
