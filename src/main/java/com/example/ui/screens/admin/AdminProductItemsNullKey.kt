package com.example.ui.screens.admin

import kotlin.jvm.internal.Lambda

/**
 * Returns null for every argument, whatever item is passed in.
 */
object AdminProductItemsNullKey : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
