package com.example.ui.screens.admin

import unnamed.uy1

class KeyAtIndex(
    private val key: uy1,
    private val items: List<*>
) : uy1 {
    /**
     * The index must be inside the list, or List.get throws IndexOutOfBoundsException; key is
     * applied to the element, not to the index.
     */
    fun invoke(index: Int) = key(items[index])

    /**
     * A non-Number argument throws ClassCastException; toInt truncates, so 2.7 reads index 2.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
