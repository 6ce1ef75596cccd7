/*
 * Turns an index into a content type by applying contentType to items at that index; boxed indexes
 * are cast to Int first.
 */
package com.example.ui.screens.seller

import com.example.data.model.Product

class ShopkeeperMappingContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Product>,
) : (Any?) -> Any? {
    fun invoke(index: Int): Any? = contentType.invoke(items[index])

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
