package com.example.ui.screens.admin

// Maps a lazy list index to the content type of the item at that index.
internal class AdminCustomersItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
