/*
 * Click handler that stores its review in the shared reviewToDelete state, so composables reading
 * that state recompose on each click.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState

import com.example.data.model.ProductReview

class DeleteReviewOnClick(
    private val review: ProductReview,
    private val reviewToDelete: MutableState<ProductReview?>
) : Function0<Unit> {
    override fun invoke() {
        reviewToDelete.value = review
    }
}
