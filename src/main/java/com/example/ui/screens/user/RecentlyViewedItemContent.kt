/*
 * Renders one recently-viewed entry: the element at index becomes a Product, shown by
 * HomeProductCard in a 114 dp box aligned top-start, with a click handler built by
 * HomeRowProductClick.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel

class RecentlyViewedItemContent(
    private val items: List<Any?>,
    private val viewModel: NipKartViewModel,
    private val onProductClick: (Product) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Any element that is not a Product, null included, makes this cast throw.
        val product = items[index] as Product
        Box(Modifier.width(114.dp), contentAlignment = Alignment.TopStart) {
            // Keyed on all three inputs, so recomposition reuses one handler until any of them
            // changes.
            val onClick = remember(viewModel, product, onProductClick) {
                HomeRowProductClick(viewModel, product, onProductClick)
            }
            HomeProductCard(product, onClick)
        }
    }
}
