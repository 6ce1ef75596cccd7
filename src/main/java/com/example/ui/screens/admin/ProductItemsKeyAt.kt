/*
 * Turns a per-product key function into an index lookup over the captured list.
 */
package com.example.ui.screens.admin

import com.example.data.model.Product

class ProductItemsKeyAt(val key: (Product) -> Any?, val items: List<Product>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
