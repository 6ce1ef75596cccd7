/*
 * Lazy-list item renderer that takes the element at the given index from an untyped list and draws
 * it in a full-width white card with rounded corners and slight elevation.
 * AdminProductReviewContent draws the review inside the card and also receives the view model and
 * the product.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.ui.viewmodel.NipKartViewModel

class ReviewItemContent(val items: List<Any?>, val viewModel: NipKartViewModel, val product: Product) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the element at this index is not a ProductReview.
        val review: ProductReview = items.get(index) as ProductReview
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            AdminProductReviewContent(review = review, viewModel = viewModel, product = product)
        }
    }
}
