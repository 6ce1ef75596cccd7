/*
 * Adapts a per-Category content-type function to an index-based one via items[index]; the index
 * must be in range.
 */
package com.example.ui.screens.user

import com.example.data.model.Category

internal class ItemContentTypeLambda(
    private val contentType: (Category) -> Any?,
    private val items: List<Category>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
