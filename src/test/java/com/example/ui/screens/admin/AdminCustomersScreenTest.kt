/*
 * Exercises the admin customer screen: blocking, role changes, assigning a coupon and crediting
 * event coins. setUp signs up a customer and then an admin, creates the view model and composes
 * the screen. settle runs TestShop.idle and then waits for Compose, and every assertion on
 * view-model state follows it. rinaNow looks the customer up again in allCustomers, so each check
 * reads the latest profile rather than the one returned at sign-up.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AdminCustomersScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel
    private lateinit var rina: UserProfile

    @Before
    fun setUp() {
        TestShop.reset()
        // Keeps the returned profile so later lookups can match on its uid.
        rina = TestShop.signUp("rina@example.com")
        TestShop.signUp("admin@example.com", UserProfile.ROLE_ADMIN, "Admin")
        vm = NipKartViewModel()
        rule.setContent { AdminCustomersScreen(viewModel = vm, onBack = {}) }
        settle()
    }

    private fun settle() {
        TestShop.idle()
        rule.waitForIdle()
    }

    /**
     * first throws if the customer is missing from allCustomers.
     */
    private fun rinaNow() = vm.allCustomers.value.first { it.uid == rina.uid }

    /**
     * Narrows the list so the Block, Role and Assign Coupon buttons found by text are unique and
     * belong to this customer.
     */
    private fun searchRina() {
        rule.onNodeWithText("Search by name, email or phone...").performTextInput("rina")
        settle()
    }

    @Test
    fun blocksACustomerAndChangesTheRole() {
        searchRina()
        rule.onNodeWithText("Block").performClick()
        settle()
        assertEquals(UserProfile.STATUS_BLOCKED, rinaNow().status)
        rule.onNodeWithText("Activate").assertExists()

        // The role chip shows the current role, and it reads "Role: sub_admin" once the change is
        // saved.
        rule.onNodeWithText("Role: customer").performClick()
        rule.onNodeWithText(UserProfile.ROLE_SUB_ADMIN).performClick()
        settle()
        assertEquals(UserProfile.ROLE_SUB_ADMIN, rinaNow().role)
        rule.onNodeWithText("Role: sub_admin").assertExists()
    }

    @Test
    fun assignsACouponThatTheCustomerThenHas() {
        searchRina()
        rule.onNodeWithText("Assign Coupon").performClick()
        rule.onNodeWithText("SAVE20").assertExists()
        rule.onNodeWithText("Assign").performClick()
        settle()
        assertEquals("Coupon SAVE20 assigned to Rina!", vm.toastMessage.value)

        // Signing in as the customer makes userCoupons show that customer's coupons.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("rina@example.com", "secret1")
        settle()
        val coupon = vm.userCoupons.value.single()
        // The assigned coupon keeps code SAVE20 and category "All", and it is tied to the
        // customer's uid.
        assertEquals(listOf("SAVE20", "All", rina.uid), listOf(coupon.code, coupon.category, coupon.customerId))
        assertEquals(20.0, coupon.discountAmount, 0.0)
    }

    @Test
    fun creditsEventCoinsToAWinner() {
        rule.onNodeWithText("Event Coins").performClick()
        // hasAnyAncestor(isDialog()) picks the name inside the dialog and not the card behind it.
        rule.onNode(hasText("Rina") and hasAnyAncestor(isDialog())).performClick()
        // The first field takes the event name and the second the coin amount, in the order the
        // dialog composes them.
        val fields = rule.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog()))
        fields[0].performTextInput("Quiz Night")
        fields[1].performTextInput("50")
        rule.onNodeWithText("\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c1\u09a8").performClick()
        settle()
        // The 50 coins are added to both superCoins and eventPrizeCoins.
        assertEquals(50 to 50, rinaNow().superCoins to rinaNow().eventPrizeCoins)
        // No node inside a dialog remains, so the dialog closed after the credit.
        rule.onNode(hasAnyAncestor(isDialog())).assertDoesNotExist()
    }
}
