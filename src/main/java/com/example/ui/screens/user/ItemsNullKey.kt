package com.example.ui.screens.user

/**
 * Key or content-type function that ignores its argument and always returns null.
 */
object ItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
