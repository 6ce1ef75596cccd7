/*
 * Checks the delivery-charge, GST and PIN lookup rules of a default DeliveryGstSettings, using
 * copy to flip one switch at a time.
 */
package com.example.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DeliveryGstSettingsTest {
    private val settings = DeliveryGstSettings()

    @Test
    fun deliveryChargeIsFreeFromTheThresholdAndOffWhenDisabled() {
        // With the defaults, 999.99 pays the 60 charge and 1000 is free, so the threshold itself
        // counts as free; a total of 0.0 is also free.
        assertEquals(60.0, settings.calculateDeliveryCharge(999.99), 0.0)
        assertEquals(0.0, settings.calculateDeliveryCharge(1000.0), 0.0)
        assertEquals(0.0, settings.calculateDeliveryCharge(0.0), 0.0)
        // With the conditional rule off, even 5000 is charged 60, and with the charge disabled,
        // 100 pays 0.
        assertEquals(60.0, settings.copy(conditionalDeliveryEnabled = false).calculateDeliveryCharge(5000.0), 0.0)
        assertEquals(0.0, settings.copy(deliveryChargeEnabled = false).calculateDeliveryCharge(100.0), 0.0)
    }

    @Test
    fun gstAppliesItsPercentageAndItsConditionalMinimum() {
        // 10 on 200 is a 5% rate; with a conditional minimum of 500, 499 pays nothing and 500 pays
        // 25, so the minimum is inclusive.
        assertEquals(10.0, settings.calculateTax(200.0), 1e-9)
        assertEquals(0.0, settings.copy(gstEnabled = false).calculateTax(200.0), 0.0)
        val conditional = settings.copy(conditionalGstEnabled = true, gstMinAmountThreshold = 500.0)
        assertEquals(0.0, conditional.calculateTax(499.0), 0.0)
        assertEquals(25.0, conditional.calculateTax(500.0), 1e-9)
    }

    @Test
    fun pinLookupTrimsAndRejectsUnknownOrBlankPins() {
        // Surrounding spaces are trimmed, a blank PIN is never serviceable, and an empty PIN finds
        // no entry.
        assertTrue(settings.isPinServiceable(" 700001 "))
        assertEquals("Howrah", settings.findPinCode("711101")?.areaName)
        assertFalse(settings.isPinServiceable("999999"))
        assertFalse(settings.isPinServiceable("  "))
        assertNull(settings.findPinCode(""))
    }
}
