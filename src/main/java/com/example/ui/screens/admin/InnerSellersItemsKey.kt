package com.example.ui.screens.admin

import kotlin.jvm.internal.Lambda

internal class InnerSellersItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : Lambda<Any>(1), Function1<Int, Any> {
    /**
     * Resolves an index to the caller's key; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
