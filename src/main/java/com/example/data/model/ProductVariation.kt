/*
 * Describes one product variant with its own prices and stock; every field has a default, and type
 * defaults to Color.
 */
package com.example.data.model

data class ProductVariation(
    val id: String = "",
    val type: String = "Color",
    val name: String = "",
    val photoUrl: String = "",
    val price: Double = 0.0,
    val mrp: Double = 0.0,
    val memberPrice: Double = 0.0,
    val stock: Int = 0,
    val note: String = ""
)
