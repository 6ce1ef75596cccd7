/*
 * Converts an index into the key that the given function computes for that size.
 */
package com.example.ui.screens.user

class SizeItemKey(private val key: Function1<Any, Any>, private val items: List<String>) : Function1<Int,Any?> {
    override operator fun invoke(index: Int): Any? = key(items.get(index))
}
