package com.example.ui.screens.admin

object OfferItemsDefaultNull : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
