package com.example.ui.screens.user

// Default key/content type selector: every item maps to null.
class NullItemLambda : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every item gets the same null value.
     */
    override fun invoke(item: Any?): Any? = null
}
