package com.example.ui.screens.seller

import com.example.data.model.Product
import unnamed.pv2
import unnamed.uy1

class ShopkeeperMappingContentTypeAt(
    private val contentType: uy1,
    private val items: List<Product>,
) : pv2(1), uy1 {
    fun invoke(index: Int): Any? = contentType.invoke(items[index])

    /**
     * The index must be a Number, and it must fall within items or the list lookup throws.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
