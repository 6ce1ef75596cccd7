/*
 * A key function that ignores its item and always returns null.
 */
package com.example.ui.screens.admin

object AdminProductItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
