package com.example.ui.screens.admin

import kotlin.jvm.internal.Lambda

internal class InnerSellersItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * Resolves an index to the caller's content type, which may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
