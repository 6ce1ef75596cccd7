/*
 * Adapts a per-label content-type lambda into a lookup by list index.
 */
package com.example.ui.screens.admin

class ChipsContentType(
    private val contentType: Function1<String, Any?>,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
