/*
 * Turns a per-offer key function into an index-based one; an out-of-range index throws.
 */
package com.example.ui.screens.admin

import com.example.data.model.Offer

class OfferItemsKeyLambda(private val key: (Offer) -> Any, private val items: List<Offer>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
