package com.example.ui.screens.admin

// Maps a lazy list index to the key of the item at that index.
internal class AdminCustomersItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = key(items[index]) }
