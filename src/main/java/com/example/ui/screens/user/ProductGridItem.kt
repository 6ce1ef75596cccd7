/*
 * Renders the Product at the given index as a 155dp-wide card. Clicks go to the caller. Wishlist
 * state and toggling go through the view model.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.Product
import com.example.ui.components.ProductCard
import com.example.ui.viewmodel.NipKartViewModel

@Composable
fun LazyItemScope.ProductGridItem(
    items: List<Any?>,
    index: Int,
    onProductClick: (Product) -> Unit,
    viewModel: NipKartViewModel
) {
    // Throws ClassCastException unless the element is a Product.
    val product = items[index] as Product
    ProductCard(
        product = product,
        onClick = { onProductClick(it) },
        isWishlisted = viewModel.isProductWishlisted(product.id),
        onWishlistClick = { viewModel.toggleWishlist(it) },
        modifier = Modifier.width(155.dp)
    )
}
