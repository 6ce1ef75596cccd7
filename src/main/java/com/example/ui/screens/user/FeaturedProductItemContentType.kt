package com.example.ui.screens.user

class FeaturedProductItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // All items share the null content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        // A single shared type lets any item's composition be reused by another.
        return null
    }
}
