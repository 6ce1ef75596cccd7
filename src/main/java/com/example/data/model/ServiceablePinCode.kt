/*
 * Pairs a pin code with an area name and a free-text delivery timeline.
 */
package com.example.data.model

data class ServiceablePinCode(
    val pinCode: String = "",
    val deliveryTimeline: String = "2 Days",
    val areaName: String = ""
)
