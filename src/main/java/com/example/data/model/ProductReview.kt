/*
 * Models one product review as an immutable value with defaults for every field, so a new review
 * starts approved, rated 5 and stamped with its construction time.
 */
package com.example.data.model

data class ProductReview(
    val id: String = "",
    val productId: String = "",
    val productName: String = "",
    val userId: String = "",
    val userName: String = "",
    val rating: Float = 5.0f,
    val title: String = "",
    val comment: String = "",
    val isVerifiedBuyer: Boolean = true,
    val likesCount: Int = 0,
    val status: String = STATUS_APPROVED, // approved, pending, rejected
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object {
        const val STATUS_APPROVED = "approved"
        const val STATUS_PENDING = "pending"
        const val STATUS_REJECTED = "rejected"
    }

    /**
     * This is an exact, case-sensitive string match, so any other status value counts as not
     * approved.
     */
    val isApproved: Boolean get() = status == STATUS_APPROVED
}
