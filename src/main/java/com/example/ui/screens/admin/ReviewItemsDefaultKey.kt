package com.example.ui.screens.admin

// Default per-item lambda: yields null for every item.
object ReviewItemsDefaultKey : (Any?) -> Any? {
    /**
     * The item is ignored, so every position gets the same null result.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
