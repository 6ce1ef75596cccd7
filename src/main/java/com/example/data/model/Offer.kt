/*
 * Models a promotional offer as a value class whose every field has a default, allowing
 * no-argument construction.
 */
package com.example.data.model

/**
 * Each new instance without a createdAt gets the current clock time, and targetAudience defaults
 * to ALL.
 */
data class Offer(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val discountText: String = "",
    val promoCode: String = "",
    val bannerUrl: String = "",
    val targetAudience: String = "ALL",
    val validTill: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val isActive: Boolean = true
)
