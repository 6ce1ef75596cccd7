/*
 * Maps a list index to the key function's result for that element.
 */
package com.example.ui.screens.admin

class ReviewItemsKeyAt(val key: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
