/*
 * Drives MainActivity through its main routes under Robolectric, on a tall configured screen so
 * long columns have room. The order-0 rule empties the backend and seeds one product before the
 * order-1 Compose rule launches the activity, so the app first starts with nobody signed in.
 * start() then signs up a profile with the requested role and recreates the activity so it
 * relaunches signed in. The helpers click, tap tabs, go back and assert text, and each one waits
 * for the UI to settle afterwards.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.UserProfile
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The routes of NipKartApp, end to end through the real MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class NipKartAppTest {
    private var role: String? = UserProfile.ROLE_CUSTOMER

    /** A clean backend, a product and (unless a test says otherwise) a signed-in user, before the app starts. */
    @get:Rule(order = 0)
    val backend = object : ExternalResource() {
        // Runs before the activity rule because of its lower order, so the first launch sees an
        // empty backend apart from product p1.
        override fun before() {
            TestShop.reset()
            TestShop.seed("products", "p1", Product(title = "Cotton Kurta", categoryName = "Fashion", originalPrice = 600.0, discountPrice = 500.0, stockQuantity = 9))
        }
    }

    /**
     * Order 1 makes this rule start MainActivity only after the backend reset above has run.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Passing null skips sign-up, so the recreated activity starts signed out.
     */
    private fun start(asRole: String? = UserProfile.ROLE_CUSTOMER) {
        role = asRole
        if (asRole != null) TestShop.signUp(role = asRole, name = "Rina")
        // Recreation is needed because the activity launched before this user existed.
        rule.activityRule.scenario.recreate()
        passSplash()
    }

    private fun passSplash() {
        // Advances the Compose test clock by 2000 ms so the splash moves on, and waitForIdle then
        // lets composition and pending work settle.
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
    }

    private fun click(text: String) {
        // Matches the first clickable node whose text equals this label, so non-clickable text
        // with the same words is skipped.
        val node = rule.onAllNodes(hasText(text) and hasClickAction()).onFirst()
        runCatching { node.performScrollTo() } // buttons outside a scrolling column need none
        node.performClick()
        rule.waitForIdle()
    }

    private fun clickTab(label: String) {
        rule.onAllNodes(hasText(label) and hasClickAction()).onFirst().performClick()
        rule.waitForIdle()
    }

    private fun back() {
        rule.onAllNodes(hasContentDescription("Back") and hasClickAction()).onFirst().performClick()
        rule.waitForIdle()
    }

    /**
     * Matches by substring, so texts such as My Cart (0) or an email pass inside longer strings,
     * and only the first match must be displayed.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).onFirst().assertIsDisplayed()

    @Test
    fun withNoProfileTheSplashLeadsToLoginAndRegisteringOpensTheUserPanelWithItsTabs() {
        // start() is not called here, so the backend rule leaves nobody signed in and the login
        // screen shows after the splash.
        passSplash()
        shows("Login to your account")
        click("New here? Create an account")
        rule.onNodeWithText("Full Name").performTextInput("Asha")
        rule.onNodeWithText("Email").performTextInput("asha@example.com")
        rule.onNodeWithText("Phone").performTextInput("9800000001")
        rule.onNodeWithText("Password").performTextInput("secret1")
        // Register is scrolled to directly rather than through click(), so a failed scroll here
        // fails the test instead of being swallowed.
        rule.onAllNodes(hasText("Register") and hasClickAction()).onFirst().performScrollTo().performClick()
        rule.waitForIdle()

        // Registering lands on the home tab, where the seeded product shows; each tab is then
        // visited and its content checked.
        shows("Cotton Kurta")
        clickTab("Categories")
        clickTab("Alerts")
        shows("Notifications")
        clickTab("Account")
        shows("My Account")
        shows("asha@example.com")
        clickTab("Cart")
        // A new account starts with zero cart items.
        shows("My Cart (0)")
        clickTab("Home")
        shows("Cotton Kurta")
    }

    @Test
    fun aProductGoesFromHomeThroughCartAndCheckoutToOrderDetails() {
        start()
        // Writes a delivery address straight into the signed-in user's profile document after
        // launch, so checkout has an address to show under Deliver To.
        TestShop.firestore.collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid).update("deliveryAddress", "12 Lake Road")
        click("Cotton Kurta")
        click("Add to Cart")
        shows("My Cart (1)")
        click("Checkout")
        shows("Deliver To")
        click("Place Order")
        // Placing the order leads to the orders list, which now counts one order.
        shows("My Orders (1)")
        click("Track Order")
        shows("Delivery Status")
        shows("Cotton Kurta")
        // single() fails unless exactly one order document was written, and that order must be
        // stored with pending status.
        assertEquals(Order.STATUS_PENDING, TestShop.firestore.collection("orders").get().result.documents.single().getString("status"))
    }

    @Test
    fun profileOpensEachOfItsScreensAndComesBack() {
        start()
        clickTab("Account")
        // Each pair is a profile entry and a text that must show on the screen it opens; after
        // Back, the account screen must show again.
        listOf("Delivery Address" to "Address Type", "Support Chat" to "Type a message...", "Seller Portal" to "Catalogue", "Gadgets" to "Smart Gadgets").forEach { (entry, inside) ->
            click(entry)
            shows(inside)
            back()
            shows("My Account")
        }
    }

    @Test
    fun anAdminOpensEachSectionOfThePanelAndReturnsToTheUserPanel() {
        // Signs up with the admin role, and the account tab then offers Admin Panel to this user.
        start(UserProfile.ROLE_ADMIN)
        clickTab("Account")
        click("Admin Panel")
        // Each of the twelve sections is opened and left with Back, which must return to the
        // panel's list of sections.
        listOf(
            "Dashboard", "Products", "Categories", "Orders", "Customers", "Finance", "Banners",
            "Offers", "Messages", "Reviews", "Delivery & GST", "Sellers"
        ).forEach { section ->
            click(section)
            back()
            shows("Admin Panel")
        }
        // Back to User leaves the admin panel and returns to the user panel's account tab.
        rule.onNode(hasContentDescription("Back to User")).performClick()
        rule.waitForIdle()
        shows("My Account")
    }

    @Test
    fun logoutLeadsBackToLogin() {
        start()
        clickTab("Account")
        click("Logout")
        shows("Login to your account")
        // Logout must sign the user out of Firebase Auth as well as change the screen.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
