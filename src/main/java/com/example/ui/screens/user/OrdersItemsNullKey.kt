package com.example.ui.screens.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Ignores its argument and always returns null for every item.
 */
public object OrdersItemsNullKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
