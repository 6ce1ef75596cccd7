/*
 * Returns null as the key for every item it receives.
 */
package com.example.ui.screens.admin

internal object SellersItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
