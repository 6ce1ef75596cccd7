/*
 * Describes a per-customer discount coupon as an immutable record with a default for every field.
 */
package com.example.data.model

/**
 * createdAt defaults to the clock time at construction, so each instance built without it gets its
 * own timestamp.
 */
data class Coupon(
    val id: String = "",
    val code: String = "",
    val customerId: String = "",
    val customerName: String = "",
    val category: String = "All",
    val minOrderAmount: Double = 1000.0,
    val discountAmount: Double = 20.0,
    val isUsed: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val description: String = "₹20 OFF on orders above ₹1000"
)
