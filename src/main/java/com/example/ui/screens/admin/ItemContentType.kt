package com.example.ui.screens.admin

internal class ItemContentType(
    private val items: List<com.example.data.model.Category>
) : (Int) -> Any? {
    /**
     * Every row can reuse any other row's composition, since all rows share one layout.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        // All items share the same (null) content type.
        return null
    }
}
