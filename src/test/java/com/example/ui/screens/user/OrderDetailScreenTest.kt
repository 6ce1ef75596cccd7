/*
 * Renders OrderDetailScreen for one seeded pending order and checks its header, line and total. It
 * then cancels the order and checks both the back callback and the stored status.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.TestShop
import com.example.data.model.Order
import com.example.data.model.OrderItem
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderDetailScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun showsAPendingOrderAndCancelsIt() {
        TestShop.reset()
        val user = TestShop.signUp()
        // The id ord-a1b2c3 shows in the header as #A1B2C3.
        TestShop.seed("orders", "ord-a1b2c3", Order(
            customerId = user.uid, customerName = "Rina",
            items = listOf(OrderItem(productId = "p1", title = "Kurta", price = 500.0, quantity = 2)),
            subtotal = 1000.0, tax = 50.0, totalAmount = 1050.0
        ))
        val vm = NipKartViewModel()
        // idle lets vm.userOrders load the seeded order before single() reads it.
        TestShop.idle()
        var back = false
        // The order is read once, at composition, and passed in as a value.
        rule.setContent { OrderDetailScreen(vm.userOrders.value.single(), vm, onBack = { back = true }) }

        rule.onNodeWithText("Order Details (#A1B2C3)").assertExists()
        // The line shows quantity times unit price, 2 x ₹500; the ₹1050 total includes the ₹50
        // tax.
        rule.onNodeWithText("Quantity: 2 x ₹500").assertExists()
        rule.onNodeWithText("₹1050").assertExists()
        rule.onNodeWithText("Cancel Order").performScrollTo().performClick()
        rule.waitForIdle()

        // Cancelling also navigates back.
        assertTrue(back)
        assertEquals(Order.STATUS_CANCELLED, vm.userOrders.value.single().status)
    }
}
