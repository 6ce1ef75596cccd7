/*
 * Narrows a product list by an optional category id and a case-insensitive text query, keeping a
 * product only when both conditions hold.
 */
package com.example.ui.viewmodel

import com.example.data.model.Product

internal class FilteredProductsFilter {
    @JvmName("filter")
    suspend fun filter(products: List<Product>, query: String, categoryId: String?): List<Product> {
        return products.filter { product ->
            val matchesCat = (categoryId == null) || product.categoryId == categoryId
            // A blank query matches every product; otherwise the title, description or category
            // name must contain it, so "shoe" keeps "Running Shoes".
            val matchesQuery = query.isBlank() || 
                product.title.contains(query, ignoreCase = true) || 
                product.description.contains(query, ignoreCase = true) || 
                product.categoryName.contains(query, ignoreCase = true)
            matchesCat && matchesQuery
        }
    }
}
