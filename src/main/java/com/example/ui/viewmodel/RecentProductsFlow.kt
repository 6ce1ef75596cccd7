/*
 * Wraps a timestamped product flow so collectors receive only products whose timestamps fall
 * within the last 24 hours, rechecked on every emission.
 */
package com.example.ui.viewmodel

import com.example.data.model.Product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentProductsFlow(private val source: Flow<List<Pair<Product, Long>>>) : Flow<List<Product>> {
    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        source.collect(RecentProductsCollector(collector))
    }
}
