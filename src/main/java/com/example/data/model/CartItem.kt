/*
 * Models one cart line as an immutable record; every field has a default, so it can be built
 * without arguments.
 */
package com.example.data.model

data class CartItem(
    val id: String = "",
    val productId: String = "",
    val title: String = "",
    val price: Double = 0.0,
    val imageUrl: String = "",
    val quantity: Int = 1,
    val maxStock: Int = 99,
    val selectedColor: String = "",
    val selectedSize: String = "",
    val variationName: String = "" // User friendly name for the selected variation
) {
    /**
     * Recomputed on each read, so a price of 250.0 and a quantity of 3 give 750.0.
     */
    val totalPrice: Double get() = price * quantity
}
