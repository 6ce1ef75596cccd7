/*
 * When run, passes the review id and the product id, captured at construction, to the view model's
 * deleteProductReview, so each call targets those same two ids.
 */
package com.example.ui.screens.admin

import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.ui.viewmodel.NipKartViewModel

/**
 * Deletes the given review from the given product.
 */
internal class DeleteReviewAction(
    private val viewModel: NipKartViewModel,
    private val rev: ProductReview,
    private val product: Product
) : () -> Unit {

    override fun invoke() {
        viewModel.deleteProductReview(rev.id, product.id)
    }
}
