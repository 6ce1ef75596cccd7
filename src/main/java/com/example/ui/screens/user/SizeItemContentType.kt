/*
 * Converts an index into the content type given for the size at that index.
 */
package com.example.ui.screens.user

class SizeItemContentType(private val contentType: Function1<Any, Any?>, private val items: List<String>) : Function1<Int,Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items.get(index))
}
