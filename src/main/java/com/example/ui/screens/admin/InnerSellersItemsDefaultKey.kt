/*
 * A key function that returns null for every item it receives.
 */
package com.example.ui.screens.admin

internal object InnerSellersItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
