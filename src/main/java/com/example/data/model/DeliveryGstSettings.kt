/*
 * Holds the delivery-charge and GST rules together with the list of serviceable PIN codes, and
 * turns an order subtotal into a delivery charge and a tax amount. Both amounts are worked out
 * independently from the same subtotal, so neither includes the other. PIN lookups compare trimmed
 * strings against each stored code.
 */
package com.example.data.model

data class DeliveryGstSettings(
    val deliveryChargeEnabled: Boolean = true,
    val baseDeliveryCharge: Double = 60.0,
    val freeDeliveryThreshold: Double = 1000.0,
    val conditionalDeliveryEnabled: Boolean = true,

    val gstEnabled: Boolean = true,
    val gstPercentage: Double = 5.0,
    val gstMinAmountThreshold: Double = 0.0,
    val conditionalGstEnabled: Boolean = false,

    val serviceablePinCodes: List<ServiceablePinCode> = defaultPinCodes,
    val updatedBy: String = "Admin",
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Both the input and each stored code are trimmed before comparing, so " 700001 " matches
     * "700001"; a blank input is never serviceable.
     */
    fun isPinServiceable(pin: String): Boolean {
        val trimmedPin = pin.trim()
        if (trimmedPin.isBlank()) return false
        return serviceablePinCodes.any { it.pinCode.trim() == trimmedPin }
    }

    /**
     * Uses the same matching rule as isPinServiceable but returns the first matching entry instead
     * of a yes/no, or null when nothing matches.
     */
    fun findPinCode(pin: String): ServiceablePinCode? {
        val trimmedPin = pin.trim()
        if (trimmedPin.isBlank()) return null
        return serviceablePinCodes.find { it.pinCode.trim() == trimmedPin }
    }

    fun calculateDeliveryCharge(subtotal: Double): Double {
        if (!deliveryChargeEnabled) return 0.0
        // A zero subtotal, such as an empty cart, is charged no delivery.
        if (subtotal == 0.0) return 0.0

        // A threshold of zero or below turns free delivery off; with the defaults a subtotal of
        // 1000.0 gets free delivery and 999.0 pays 60.0.
        if (conditionalDeliveryEnabled && freeDeliveryThreshold > 0) {
            if (subtotal >= freeDeliveryThreshold) {
                return 0.0
            }
        }
        return baseDeliveryCharge
    }

    fun calculateTax(subtotal: Double): Double {
        if (!gstEnabled) return 0.0
        if (subtotal <= 0.0) return 0.0
        if (gstPercentage <= 0.0) return 0.0

        // With conditional GST on and a threshold of 500.0, a subtotal of 400.0 pays no tax.
        if (conditionalGstEnabled && gstMinAmountThreshold > 0) {
            if (!(subtotal >= gstMinAmountThreshold)) {
                return 0.0
            }
        }
        // The percentage is applied to the subtotal only; at 5% a subtotal of 200.0 gives 10.0.
        return subtotal * (gstPercentage / 100.0)
    }

    companion object {
        /**
         * Used for serviceablePinCodes whenever no list is passed in.
         */
        val defaultPinCodes = listOf(
            ServiceablePinCode("700001", "1 Day", "Kolkata Central"),
            ServiceablePinCode("700091", "1 Day", "Salt Lake, Kolkata"),
            ServiceablePinCode("711101", "1 Day", "Howrah"),
            ServiceablePinCode("742101", "1 Day", "Berhampore Central"),
            ServiceablePinCode("742148", "1 Day", "Berhampore South / Lalgola"),
            ServiceablePinCode("712201", "2 Days", "Uttarpara / Hooghly"),
            ServiceablePinCode("713101", "2 Days", "Burdwan"),
            ServiceablePinCode("741101", "2 Days", "Krishnanagar"),
            ServiceablePinCode("721101", "3 Days", "Medinipur"),
            ServiceablePinCode("734001", "3 Days", "Siliguri"),
            ServiceablePinCode("733134", "3 Days", "Raiganj")
        )
    }
}
