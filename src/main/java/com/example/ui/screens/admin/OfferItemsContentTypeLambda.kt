/*
 * Adapts a per-offer content-type function to an index-based one by looking up items[index].
 */
package com.example.ui.screens.admin

import com.example.data.model.Offer

class OfferItemsContentTypeLambda(private val contentType: (Offer) -> Any?, private val items: List<Offer>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
