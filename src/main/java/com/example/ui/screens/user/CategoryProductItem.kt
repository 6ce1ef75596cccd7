/*
 * Renders one product from a list as a white, rounded, slightly raised full-width card that
 * reports clicks to the caller with the selected product.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.model.Product

/**
 * Card for the product at [index] in the category listing.
 * Clicking it passes that product to [onProductClick].
 */
@Composable
fun CategoryProductItem(
    items: List<Product>,
    onProductClick: (Product) -> Unit,
    index: Int
) {
    // The index must lie within items, or this lookup throws IndexOutOfBoundsException; with an
    // empty list, any index fails.
    val product = items[index]
    val shape = RoundedCornerShape(10.dp)
    val containerColor = Color.White
    val elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    val modifier = Modifier.fillMaxWidth()
    // Keyed on both product and callback, so the click lambda is rebuilt only when either changes,
    // for example when a different product moves into this index.
    val onClick = remember(product, onProductClick) { { onProductClick(product) } }
    
    Card(
        modifier = modifier
            .clickable(onClick = onClick),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = elevation
    ) {
        // The card's inner layout is delegated here, so this function only sets the frame and
        // click handling.
        ProductCardContent(product = product)
    }
}
