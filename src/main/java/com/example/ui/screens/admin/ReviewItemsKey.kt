/*
 * Gives each index the key that key computes from the item there.
 */
package com.example.ui.screens.admin

class ReviewItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<*>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
