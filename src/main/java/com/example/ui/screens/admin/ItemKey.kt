/*
 * Adapts a key function taking index and category into an index-only lambda by looking up
 * items[index].
 */
package com.example.ui.screens.admin

internal class ItemKey(
    private val key: (Int, com.example.data.model.Category) -> Any,
    private val items: List<com.example.data.model.Category>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
