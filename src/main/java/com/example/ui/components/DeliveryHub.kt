/*
 * Immutable value holding a hub's name, PIN code and display label.
 */
package com.example.ui.components

data class DeliveryHub(val name: String, val pincode: String, val hubDisplayName: String)
