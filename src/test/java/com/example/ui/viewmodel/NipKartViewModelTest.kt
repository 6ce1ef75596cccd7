package com.example.ui.viewmodel

import com.example.TestShop
import com.example.data.model.Product
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NipKartViewModelTest {
    private lateinit var vm: NipKartViewModel

    @Before
    fun setUp() {
        TestShop.reset()
        TestShop.seed("products", "p1", Product(title = "Kurta", originalPrice = 600.0, discountPrice = 500.0, stockQuantity = 9))
        TestShop.seed("products", "p2", Product(title = "Mug", originalPrice = 200.0, stockQuantity = 4))
        TestShop.signUp()
        vm = NipKartViewModel()
        TestShop.idle()
    }

    @Test
    fun placesAnOrderFromATwoLineCart() {
        val (kurta, mug) = vm.products.value.sortedBy { it.id }
        vm.addToCart(kurta, quantity = 2)
        vm.addToCart(mug)
        TestShop.idle()
        assertEquals(2, vm.cartItems.value.size)
        assertEquals(1200.0, vm.cartSubtotal, 0.0)
    }
}
