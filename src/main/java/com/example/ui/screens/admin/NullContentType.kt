package com.example.ui.screens.admin

import unnamed.uy1

/**
 * Ignores its argument, so every item yields null.
 */
object NullContentType : uy1 {
    override fun invoke(item: Any?): Nothing? = null
}
