/*
 * Renders CartScreen over one seeded cart line. It checks the shown total as the quantity goes up,
 * reaches the stock cap and goes down, and checks the empty state once the line is removed.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.TestShop
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * onAllNodesWithText().onFirst() is used because the amount may match more than one node, and
     * onNodeWithText fails on several matches.
     */
    private fun assertTotal(total: String) = rule.onAllNodesWithText(total).onFirst().assertExists()

    @Test
    fun quantityAndRemovalUpdateTheTotals() {
        TestShop.reset()
        val uid = TestShop.signUp().uid
        // The cart line is seeded as a raw map under carts/<uid>/items; maxStock 2 caps the
        // quantity.
        TestShop.seed("carts/$uid/items", "c1", mapOf(
            "productId" to "p1", "title" to "Steel Mug", "price" to 200.0, "quantity" to 1L, "maxStock" to 2L
        ))
        val vm = NipKartViewModel()
        rule.setContent { CartScreen(viewModel = vm, onCheckoutClick = {}, onBackToHome = {}) }
        rule.waitForIdle()

        // 200 + 60 delivery + 5% GST
        assertTotal("₹270")
        rule.onNodeWithContentDescription("Increase quantity").performClick()
        rule.waitForIdle()
        // At quantity 2: 400 + 60 delivery + 20 GST = ₹480.
        assertTotal("₹480")
        // The quantity now equals maxStock, so increasing is disabled.
        rule.onNodeWithContentDescription("Increase quantity").assertIsNotEnabled()

        rule.onNodeWithContentDescription("Decrease quantity").performClick()
        rule.waitForIdle()
        assertTotal("₹270")

        rule.onNodeWithContentDescription("Remove").performClick()
        rule.waitForIdle()
        // Removing the only line leaves the empty-cart state.
        rule.onNodeWithText("Your cart is empty").assertExists()
    }
}
