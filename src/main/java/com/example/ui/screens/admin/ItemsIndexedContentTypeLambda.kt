/*
 * Gives every row a null content type. It reads items[index] first, which throws when the index is
 * out of range.
 */
package com.example.ui.screens.admin

internal class ItemsIndexedContentTypeLambda(
    private val items: List<String>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
