/*
 * Turns a per-Category key function into an index-based one; items[index] must exist.
 */
package com.example.ui.screens.user

import com.example.data.model.Category

internal class ItemKeyLambda(
    private val key: (Category) -> Any?,
    private val items: List<Category>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
