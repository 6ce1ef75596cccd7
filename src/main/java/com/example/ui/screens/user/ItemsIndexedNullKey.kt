package com.example.ui.screens.user

class ItemsIndexedNullKey<T>(
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Returns null for every valid index; an out-of-range index still throws.
     */
    override fun invoke(i: Int): Any? {
        // The item is read only for its bounds check; no content type is given.
        items[i].let { return null }
    }
}
