/*
 * Holds one line of an order: the product, the chosen colour, size and variation, and seller
 * details. Every field has a default, so Kotlin also generates a no-argument constructor.
 */
package com.example.data.model

data class OrderItem(
    val productId: String = "",
    val title: String = "",
    val price: Double = 0.0,
    val quantity: Int = 1,
    val imageUrl: String = "",
    val sellerName: String = "",
    val sellerId: String = "",
    val sellerPhone: String = "",
    val selectedColor: String = "",
    val selectedSize: String = "",
    val variationName: String = ""
) {
    /** The line total, price times quantity. */
    val total: Double get() = price * quantity
}
