/*
 * Function object that ignores its argument and always returns null.
 */
package com.example.ui.screens.admin

object OfferItemsDefaultNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
