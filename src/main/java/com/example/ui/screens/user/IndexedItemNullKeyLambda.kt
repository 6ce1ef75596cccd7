/*
 * Returns null for every index, but reading items[index] first throws when out of range.
 */
package com.example.ui.screens.user

class IndexedItemNullKeyLambda(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
