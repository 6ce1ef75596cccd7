package com.example.ui.screens.admin

import kotlin.jvm.internal.Lambda

internal object SellersItemsDefaultKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * A null key means the lazy list keys this item by its position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
