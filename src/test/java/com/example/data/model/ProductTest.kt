/*
 * Checks how Product derives its selling price, discount percentage, member price and stock
 * totals.
 */
package com.example.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductTest {
    @Test
    fun pricingPrefersAValidDiscountAndTheMemberPriceForMembers() {
        val discounted = Product(originalPrice = 1000.0, discountPrice = 800.0, memberPrice = 750.0)
        // 800 under 1000 is a valid discount, so (1000 − 800) / 1000 gives 20 percent, while
        // members get the lower 750 member price.
        assertEquals(800.0, discounted.effectivePrice, 0.0)
        assertTrue(discounted.hasDiscount)
        assertEquals(20, discounted.discountPercentage)
        assertEquals(750.0, discounted.getPriceForUser(isMember = true), 0.0)
        assertEquals(800.0, discounted.getPriceForUser(isMember = false), 0.0)
        assertTrue(discounted.hasMemberDiscount)

        // A discount price above the original is ignored, which leaves 1000, 0 percent and no
        // discount; with no member price set, members pay 1000 too.
        val noDiscount = Product(originalPrice = 1000.0, discountPrice = 1200.0)
        assertEquals(1000.0, noDiscount.effectivePrice, 0.0)
        assertFalse(noDiscount.hasDiscount)
        assertEquals(0, noDiscount.discountPercentage)
        assertEquals(1000.0, noDiscount.getPriceForUser(isMember = true), 0.0)
    }

    @Test
    fun stockCountsVariationsWhenThereAreAny() {
        val withVariations = Product(
            stockQuantity = 50,
            variations = listOf(ProductVariation(stock = 5), ProductVariation(stock = -2))
        )
        // When variations exist, stockQuantity 50 is ignored and negative variation stock counts
        // as zero, so 5 + 0 = 5.
        assertEquals(5, withVariations.totalStock)
        assertTrue(withVariations.isInStock)
        assertFalse(Product(stockQuantity = 50, variations = listOf(ProductVariation(stock = 0))).isInStock)
        // Out-of-stock status overrides a positive quantity, and a negative quantity gives a total
        // of 0.
        assertFalse(Product(stockQuantity = 3, status = Product.STATUS_OUT_OF_STOCK).isInStock)
        assertEquals(0, Product(stockQuantity = -4).totalStock)
    }
}
