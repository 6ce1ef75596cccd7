package com.example.ui.screens.admin

// Default per-item lambda: yields null for every item.
object ProductItemsDefaultKey : (Any?) -> Any? {
    /**
     * The product is ignored, so every position gets the same null result.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
