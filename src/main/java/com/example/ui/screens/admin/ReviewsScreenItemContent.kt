/*
 * Draws one review per lazy-list index as a full-width white card with rounded corners. The card's
 * body is delegated to ReviewCardContent, which receives the shared reviewToDelete state
 * unchanged.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.model.ProductReview

class ReviewsScreenItemContent(
    private val items: List<ProductReview>,
    private val reviewToDelete: MutableState<ProductReview?>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // This throws if index is outside items, so the list must take its size from this same
        // items list.
        val review = items[index]
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            // Every card receives the same state instance, so a value set from one card is seen by
            // all.
            ReviewCardContent(review, reviewToDelete)
        }
    }
}
