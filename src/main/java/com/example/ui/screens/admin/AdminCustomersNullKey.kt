package com.example.ui.screens.admin

// Default item key and content type: none given, so every item maps to null.
internal object AdminCustomersNullKey : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
