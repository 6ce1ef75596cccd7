package com.example.ui.screens.seller

import com.example.data.model.Product
import unnamed.pv2
import unnamed.uy1

class ShopkeeperMappingKeyAt(
    private val key: uy1,
    private val items: List<Product>,
) : pv2(1), uy1 {
    fun invoke(index: Int): Any? = key.invoke(items[index])

    /**
     * The index must be a Number; any other type makes the cast throw.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
