package com.example.ui.screens.admin

import kotlin.jvm.internal.Lambda

internal object InnerSellersItemsDefaultKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * Returning null leaves these items keyed by position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
