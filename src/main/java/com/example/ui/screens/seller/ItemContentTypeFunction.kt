package com.example.ui.screens.seller

import unnamed.pv2
import unnamed.uy1

class ItemContentTypeFunction(
    private val contentType: uy1,
    private val items: List<Any?>
) : pv2(1), uy1 {
    /**
     * Maps index i to contentType(items[i]). An out-of-range i throws IndexOutOfBoundsException.
     */
    fun invoke(i: Int): Any? {
        return contentType(items[i])
    }

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }
}
