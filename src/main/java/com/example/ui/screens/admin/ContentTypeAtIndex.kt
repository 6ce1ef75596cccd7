/*
 * Maps a list index to contentType(items[index]), accepting the index as any Number.
 */
package com.example.ui.screens.admin

class ContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Any?) -> Any? {
    fun invoke(index: Int) = contentType(items[index])

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
