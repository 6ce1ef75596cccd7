/*
 * Holds one order's customer, item, pricing, payment and shipping details, with a default for
 * every field so any can be omitted. The status and payment fields hold the companion's string
 * values. The helper methods turn those values into display labels, or build an order number or
 * tracking number from the id when the stored one is empty.
 */
package com.example.data.model

data class Order(
    val id: String = "",
    val orderNumber: String = "",
    val customerId: String = "",
    val customerName: String = "",
    val customerPhone: String = "",
    val shippingAddress: String = "",
    val pinCode: String = "742148",
    val destinationCity: String = "Lalgola",
    val items: List<OrderItem> = emptyList(),
    val subtotal: Double = 0.0,
    val tax: Double = 0.0,
    val deliveryCharge: Double = 0.0,
    val discount: Double = 0.0,
    val couponCode: String = "",
    val totalAmount: Double = 0.0,
    val paymentMethod: String = PAYMENT_COD, // cod / online
    val paymentStatus: String = PAYMENT_STATUS_PENDING, // pending / completed
    val status: String = STATUS_PENDING,
    val courierPartner: String = "E-Kart Express",
    val awbTrackingNo: String = "",
    val orderDate: Long = System.currentTimeMillis(),
    val estimatedDeliveryDate: String = "Tomorrow by 11:00 AM",
    val trackingNote: String = ""
) {
    /**
     * Matches are exact and case-sensitive, so the status "Pending" and the payment status
     * "pending" are different values.
     */
    companion object {
        const val STATUS_PENDING = "Pending"
        const val STATUS_PROCESSING = "Processing"
        const val STATUS_SHIPPED = "Shipped"
        const val STATUS_DELIVERED = "Delivered"
        const val STATUS_CANCELLED = "Cancelled"

        const val PAYMENT_COD = "cod"
        const val PAYMENT_ONLINE = "online"

        const val PAYMENT_STATUS_PENDING = "pending"
        const val PAYMENT_STATUS_COMPLETED = "completed"
    }

    fun getDisplayOrderNumber(): String {
        // Example: with an empty orderNumber and id "abc123xyz", this gives "NK-123XYZ"; an empty
        // id gives "NK-".
        return if (orderNumber.isNotEmpty()) orderNumber else "NK-${id.takeLast(6).uppercase()}"
    }

    fun getDisplayAwb(): String {
        // Example: with an empty awbTrackingNo and id "abc123xyz", the last 8 characters give
        // "EKRTBC123XYZ".
        return if (awbTrackingNo.isNotEmpty()) awbTrackingNo else "EKRT${id.takeLast(8).uppercase()}"
    }

    fun getStatusBangla(): String {
        // Shipped is shown as "IN TRANSIT"; any unlisted status is returned unchanged.
        return when (status) {
            STATUS_PENDING -> "PENDING"
            STATUS_PROCESSING -> "PROCESSING"
            STATUS_SHIPPED -> "IN TRANSIT"
            STATUS_DELIVERED -> "DELIVERED"
            STATUS_CANCELLED -> "CANCELLED"
            else -> status
        }
    }

    fun getPaymentMethodBangla(): String {
        // Any unlisted method string is returned as stored.
        return when (paymentMethod) {
            PAYMENT_COD -> "Cash on Delivery"
            PAYMENT_ONLINE -> "Online Payment"
            else -> paymentMethod
        }
    }
}
