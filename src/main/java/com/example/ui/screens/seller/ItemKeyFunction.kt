package com.example.ui.screens.seller

import unnamed.pv2
import unnamed.uy1

class ItemKeyFunction(
    private val key: uy1,
    private val items: List<Any?>
) : pv2(1), uy1 {
    /**
     * Maps index i to key(items[i]). An out-of-range i throws IndexOutOfBoundsException.
     */
    fun invoke(i: Int): Any? {
        return key(items[i])
    }

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }
}
