/*
 * Turns a product list index into the key the given function yields for that product.
 */
package com.example.ui.screens.admin

import com.example.data.model.Product

class ProductListKey(
    private val key: Function1<Product, Any?>,
    private val items: List<Product>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
