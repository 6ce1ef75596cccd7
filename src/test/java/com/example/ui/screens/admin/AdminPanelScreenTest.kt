/*
 * Checks that the admin panel bounces a signed-in customer and opens once that user's role becomes
 * admin. It also checks the dashboard and finance figures computed from two seeded orders. Each
 * test resets TestShop itself, signs up, builds a view model and composes AdminPanelScreen.
 * onBackToUser is counted to show how often the screen sends a non-admin away.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.TestShop
import com.example.data.model.Order
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminPanelScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun opensForAnAdminButNotForACustomer() {
        TestShop.reset()
        // A sign-up with no arguments gives a non-admin user, for whom the panel content must not
        // appear.
        val customer = TestShop.signUp()
        val vm = NipKartViewModel()
        var backToUser = 0
        rule.setContent { AdminPanelScreen(viewModel = vm, onBackToUser = { backToUser++ }, onLogout = {}) }
        rule.waitForIdle()
        rule.onNodeWithText("Dashboard").assertDoesNotExist()
        // The screen called onBackToUser exactly once.
        assertEquals(1, backToUser)

        // Rewriting the user's document with the admin role while the screen is shown makes the
        // panel appear, and the count stays 1.
        TestShop.seed("users", customer.uid, customer.copy(role = UserProfile.ROLE_ADMIN))
        rule.waitForIdle()
        rule.onNodeWithText("Admin Panel").assertExists()
        rule.onNodeWithText("Dashboard").assertExists()
        rule.onNodeWithText("Categories").assertExists()
        assertEquals(1, backToUser)
    }

    @Test
    fun dashboardTotalsTwoOrders() {
        TestShop.reset()
        // One 500.0 pending order and one 300.0 delivered order with completed payment.
        TestShop.seed("orders", "o1", Order(customerId = "c1", totalAmount = 500.0, status = Order.STATUS_PENDING))
        TestShop.seed(
            "orders", "o2",
            Order(customerId = "c2", totalAmount = 300.0, status = Order.STATUS_DELIVERED, paymentStatus = Order.PAYMENT_STATUS_COMPLETED)
        )
        TestShop.signUp(role = UserProfile.ROLE_ADMIN)
        val vm = NipKartViewModel()
        rule.setContent { AdminPanelScreen(viewModel = vm, onBackToUser = {}, onLogout = {}) }
        rule.waitForIdle()

        rule.onNodeWithText("Dashboard").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Total Orders").assertExists()
        rule.onNodeWithText("2").assertExists()
        // The revenue figure is 500.0 + 300.0 = 800.00.
        rule.onNodeWithText("\u20b9800.00").assertExists()
        // Exactly two nodes read "1": the pending count and the delivered count.
        assertEquals(2, rule.onAllNodesWithText("1").fetchSemanticsNodes().size) // pending and delivered

        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Finance").performClick()
        rule.waitForIdle()
        // The 500.00 comes from order o1, which has no completed payment. The 300.00 is from o2.
        rule.onNodeWithText("\u20b9500.00").assertExists() // pending payments
        rule.onNodeWithText("\u20b9300.00").assertExists() // completed payments
    }
}
