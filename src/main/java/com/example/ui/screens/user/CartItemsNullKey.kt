/*
 * Key function that returns null for every item, whatever the item is.
 */
package com.example.ui.screens.user

object CartItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
