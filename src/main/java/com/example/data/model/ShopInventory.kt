/*
 * Holds a seller's product listing with its prices, stock, delivery estimate, serviceable pincodes
 * and whether it is active.
 */
package com.example.data.model

import com.google.firebase.firestore.DocumentId

/**
 * Firestore fills id from the document ID, and all-default parameters give the no-argument
 * constructor its mapping needs.
 */
data class ShopInventory(
    @DocumentId
    val id: String = "",
    val productId: String = "",
    val productTitle: String = "",
    val productImage: String = "",
    val category: String = "",
    val sellerId: String = "",
    val shopName: String = "",
    val shopPhone: String = "",
    val shopAddress: String = "",
    val serviceablePincodes: List<String> = emptyList(),
    val sellingPrice: Double = 0.0,
    val mrp: Double = 0.0,
    val stockQuantity: Int = 0,
    val estimatedDeliveryTime: String = "30-60 mins",
    val offerText: String = "",
    val isActive: Boolean = true,
    val updatedAt: Long = System.currentTimeMillis()
)
