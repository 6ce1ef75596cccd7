/*
 * Orders product reviews newest first by comparing `createdAt` with the arguments swapped.
 */
package com.example.data.remote

import com.example.data.model.ProductReview

internal class ProductReviewsByCreatedAtDescending : Comparator<ProductReview> {
            override fun compare(a: ProductReview, b: ProductReview) = compareValues(b.createdAt, a.createdAt)
        }
