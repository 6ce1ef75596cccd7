package com.example.ui.screens.user

// Default content type: no item has one.
internal object SizeItemNullKey : Function1<Any,Any?> {
    /**
     * The argument is ignored, so every item yields null.
     */
    override operator fun invoke(item: Any): Any? = null
}
