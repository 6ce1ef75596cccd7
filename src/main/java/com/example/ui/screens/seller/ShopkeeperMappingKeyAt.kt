/*
 * Turns an index into a key by applying key to items[index]; an out-of-range index throws.
 */
package com.example.ui.screens.seller

import com.example.data.model.Product

class ShopkeeperMappingKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Product>,
) : (Any?) -> Any? {
    fun invoke(index: Int): Any? = key.invoke(items[index])

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
