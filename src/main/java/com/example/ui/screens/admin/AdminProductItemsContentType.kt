package com.example.ui.screens.admin

class AdminProductItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items; otherwise get throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? = contentType(items.get(p1))
}
