/*
 * Robolectric Compose tests of checkout: address entry, coupons, refusal without an address, and a
 * cash-on-delivery order. setUp resets TestShop, seeds two products, signs up and builds the view
 * model. Once the products have loaded, it adds Kurta x2 and Mug x1 through vm.addToCart, so every
 * test begins with the same cart. Tests that switch screens keep a remembered flag inside
 * setContent and flip it from the first screen's callback. Checks read vm state such as
 * toastMessage, userProfile, userOrders, userCoupons and cartItems.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.AddressInfo
import com.example.data.model.Coupon
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Both fields are set afresh in setUp before each test.
     */
    private lateinit var user: UserProfile
    private lateinit var vm: NipKartViewModel

    /** A signed-in user with Kurta x2 (₹500) and Mug x1 (₹200) in the cart: subtotal ₹1200. */
    @Before
    fun setUp() {
        TestShop.reset()
        TestShop.seed("products", "p1", Product(title = "Kurta", originalPrice = 600.0, discountPrice = 500.0, stockQuantity = 9))
        TestShop.seed("products", "p2", Product(title = "Mug", originalPrice = 200.0, stockQuantity = 4))
        user = TestShop.signUp()
        vm = NipKartViewModel()
        // idle lets vm.products fill from the seeded products before it is read.
        TestShop.idle()
        // Sorting by id fixes the destructuring order to p1 (Kurta) then p2 (Mug).
        val (kurta, mug) = vm.products.value.sortedBy { it.id }
        // Kurta's discount price counts, so the cart comes to 2 x 500 + 200 = 1200.
        vm.addToCart(kurta, quantity = 2)
        vm.addToCart(mug)
        TestShop.idle()
    }

    @Test
    fun savedAddressShowsAtCheckout() {
        rule.setContent {
            var saved by remember { mutableStateOf(false) }
            // onBack fires only on a successful save. The refused save below leaves the form on
            // screen, which is why road and state can still be typed into it afterwards.
            if (!saved) EditDeliveryAddressScreen(vm, onBack = { saved = true })
            else CheckoutScreen(vm, onBackToCart = {}, onCheckoutSuccess = {})
        }
        rule.onNodeWithText("Full Name *").performTextInput("Rina Das")
        rule.onNodeWithText("Phone Number *").performTextInput("9800000000")
        rule.onNodeWithText("PIN Code *").performTextInput("700091")
        rule.onNodeWithText("House No., Building Name *").performTextInput("12 Lake View")
        rule.onNodeWithText("City *").performScrollTo().performTextInput("Kolkata")
        // Road and state are still empty: the address is refused.
        rule.onNodeWithText("Save Address").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("Please fill in every field marked *", vm.toastMessage.value)
        // The refused save leaves deliveryAddress unchanged.
        assertEquals("", vm.userProfile.value!!.deliveryAddress)

        rule.onNodeWithText("Road Name, Area, Colony *").performScrollTo().performTextInput("Salt Lake")
        rule.onNodeWithText("State *").performScrollTo().performTextInput("West Bengal")
        rule.onNodeWithText("Save Address").performScrollTo().performClick()
        rule.waitForIdle()

        // The saved address joins building, road, city and state with commas and ends with "PIN: "
        // and the code; the name shows with "(Home)".
        val address = "12 Lake View, Salt Lake, Kolkata, West Bengal, PIN: 700091"
        rule.onNodeWithText("Rina Das (Home)").assertExists()
        rule.onNodeWithText(address).assertExists()
        assertEquals(address, vm.userProfile.value!!.deliveryAddress)
    }

    @Test
    fun placeOrderIsRefusedWithoutASavedAddress() {
        rule.setContent { CheckoutScreen(vm, onBackToCart = {}, onCheckoutSuccess = {}) }
        rule.onNodeWithText("No delivery address saved yet").assertExists()
        rule.onNodeWithText("Place Order").performScrollTo().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Please save a delivery address first").assertExists()
        // A refused order leaves userOrders empty.
        assertTrue(vm.userOrders.value.isEmpty())
    }

    @Test
    fun appliesACouponAndRefusesOneBelowItsMinimum() {
        // Both coupons belong to this user. SAVE50 needs ₹500 and takes ₹50 off; BIG20 needs
        // ₹5000.
        TestShop.seed("coupons", "c1", Coupon(code = "SAVE50", customerId = user.uid, minOrderAmount = 500.0, discountAmount = 50.0))
        TestShop.seed("coupons", "c2", Coupon(code = "BIG20", customerId = user.uid, minOrderAmount = 5000.0))
        rule.setContent { CheckoutScreen(vm, onBackToCart = {}, onCheckoutSuccess = {}) }
        rule.waitForIdle()
        // Each Apply button is picked by its code's position in vm.userCoupons, so this relies on
        // the screen listing coupons in that order.
        val codes = vm.userCoupons.value.map { it.code }

        rule.onAllNodesWithText("Apply")[codes.indexOf("BIG20")].performScrollTo().performClick()
        // At ₹1200, below BIG20's ₹5000 minimum, the coupon is refused and no discount row
        // appears.
        rule.onNodeWithText("Add items worth ₹5000 to use BIG20").assertExists()
        rule.onNodeWithText("Coupon Discount", substring = true).assertDoesNotExist()

        rule.onAllNodesWithText("Apply")[codes.indexOf("SAVE50")].performScrollTo().performClick()
        rule.onNodeWithText("SAVE50 applied").assertExists()
        rule.onNodeWithText("Coupon Discount (SAVE50):").assertExists()
        rule.onNodeWithText("-₹50").assertExists()
        // 1200 + free delivery + 5% GST 60 - 50
        rule.onNodeWithText("₹1210").assertExists()
    }

    @Test
    fun placesACodOrderFromATwoLineCartAndListsItInMyOrders() {
        // The address is saved through the view model directly, skipping the form.
        vm.saveAddress(AddressInfo(fullName = "Rina Das", phone = "9800000000", pincode = "700091", buildingName = "12 Lake View", roadArea = "Salt Lake", city = "Kolkata", state = "West Bengal"))
        TestShop.idle()
        rule.setContent {
            var placed by remember { mutableStateOf(false) }
            if (!placed) CheckoutScreen(vm, onBackToCart = {}, onCheckoutSuccess = { placed = true })
            else OrdersScreen(vm, onOrderClick = {}, onShopNow = {}, onProductSelect = {}, onBack = {})
        }
        rule.onNodeWithText("Cash on Delivery").assertExists()
        rule.onNodeWithText("Place Order").performScrollTo().performClick()
        rule.waitForIdle()

        rule.onNodeWithText("My Orders (1)").assertExists()
        rule.onNodeWithText("Kurta").assertExists()
        rule.onNodeWithText("Mug").assertExists()
        // ₹1260 is the ₹1200 subtotal plus 5% GST of ₹60, with no delivery charge at this amount.
        rule.onNodeWithText("₹1260").assertExists()
        val order = vm.userOrders.value.single()
        assertEquals(Order.PAYMENT_COD to Order.STATUS_PENDING, order.paymentMethod to order.status)
        // The order's PIN and city come from the saved address.
        assertEquals("700091" to "Kolkata", order.pinCode to order.destinationCity)
        // Placing the order empties the cart.
        assertTrue(vm.cartItems.value.isEmpty())
    }
}
