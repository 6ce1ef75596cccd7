/*
 * Builds a coupon from the given customer and amount fields, saves it through the view model's
 * repository, and reports the result through the two callbacks. assign must run in a coroutine
 * because the save suspends.
 */
package com.example.ui.viewmodel

import com.example.data.model.Coupon

class CouponAssignment(
    private val code: String,
    private val customerId: String,
    private val customerName: String,
    private val category: String,
    private val minOrderAmount: Double,
    private val discountAmount: Double,
    private val viewModel: NipKartViewModel,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) {
    suspend fun assign() {
        // Uppercasing and then trimming turns " abc " into "ABC" before the code is stored and
        // shown.
        val normalizedCode = code.uppercase().trim()
        // "All" category is shown as "any" in the description
        val desc = "₹${discountAmount.toInt()} OFF on ${if(category == "All") "any" else category} orders above ₹${minOrderAmount.toInt()}"
        val coupon = Coupon(
            code = normalizedCode,
            customerId = customerId,
            customerName = customerName,
            category = category,
            minOrderAmount = minOrderAmount,
            discountAmount = discountAmount,
            description = desc
        )
        val res = viewModel.repository.createCoupon(coupon)
        if (res.isSuccess) {
            viewModel.showToast("Coupon ${coupon.code} assigned to $customerName!")
            onSuccess()
        } else {
            // No toast is shown on failure, and an exception without a message falls back to the
            // fixed text.
            onError(res.exceptionOrNull()?.localizedMessage ?: "Failed to assign coupon")
        }
    }
}
