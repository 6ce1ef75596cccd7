/*
 * Drops products whose paired timestamp is more than 24 hours before the moment of each emission,
 * then forwards the bare product list downstream.
 */
package com.example.ui.viewmodel

import com.example.data.model.Product

import kotlinx.coroutines.flow.FlowCollector

internal class RecentProductsCollector(private val downstream: FlowCollector<List<Product>>) : FlowCollector<List<Pair<Product, Long>>> {
    override suspend fun emit(value: List<Pair<Product, Long>>) {
        val now = System.currentTimeMillis()
        val oneDay = 24 * 60 * 60 * 1000L
        // Keep only products whose timestamp falls within the last 24 hours
        val filtered = value.filter { it.second >= now - oneDay }.map { it.first }
        downstream.emit(filtered)
    }
}
