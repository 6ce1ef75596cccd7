/*
 * Checks the admin orders screen: status tabs with counts, free-text search, status updates that
 * reach the customer, and deletion after confirmation. setUp signs up a customer and an admin,
 * seeds three orders for that customer and composes the screen with a fresh view model. settle
 * waits for TestShop and then for Compose before assertions. The update test then signs in as the
 * customer and reads that user's orders and notifications from the same view model.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.Order
import com.example.data.model.OrderItem
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A taller screen than the default, so that every card is composed; a wider one makes
// Robolectric loop on measuring dialogs that hold a text field.
@Config(qualifiers = "h1600dp")
class AdminOrdersScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel
    private lateinit var customer: UserProfile

    /**
     * Builds an order whose number is "NK-" plus the id and whose phone is "98000" plus the id,
     * with one 100.0 item. Every order uses the signed-up customer's uid, so the customer later
     * sees order 2.
     */
    private fun order(id: String, name: String, status: String, item: String, city: String) =
        Order(id = id, orderNumber = "NK-$id", customerId = customer.uid, customerName = name, customerPhone = "98000$id",
            destinationCity = city, status = status, items = listOf(OrderItem(productId = "p-$id", title = item, price = 100.0)))

    @Before
    fun setUp() {
        TestShop.reset()
        customer = TestShop.signUp("rina@example.com")
        TestShop.signUp("admin@example.com", UserProfile.ROLE_ADMIN, "Admin")
        // Two pending orders and one delivered one give the tab labels All (3), Pending (2) and
        // Delivered (1).
        TestShop.seed("orders", "1", order("1", "Asha", Order.STATUS_PENDING, "Saree", "Kolkata"))
        TestShop.seed("orders", "2", order("2", "Bina", Order.STATUS_DELIVERED, "Mug", "Howrah"))
        TestShop.seed("orders", "3", order("3", "Chitra", Order.STATUS_PENDING, "Lamp", "Siliguri"))
        vm = NipKartViewModel()
        rule.setContent { AdminOrdersScreen(viewModel = vm, onBack = {}) }
        settle()
    }

    private fun settle() {
        TestShop.idle()
        rule.waitForIdle()
    }

    @Test
    fun filtersByStatusAndSearch() {
        rule.onNodeWithText("All (3)").assertExists()
        rule.onNodeWithText("Pending (2)").performClick()
        rule.onNodeWithText("Asha").assertExists()
        rule.onNodeWithText("Chitra").assertExists()
        rule.onNodeWithText("Bina").assertDoesNotExist()
        // "lamp" matches only the item title "Lamp", so search covers product titles while the
        // Pending tab stays applied.
        rule.onNodeWithText("Search by Order #, Customer, Phone, City, Product...").performTextInput("lamp")
        settle()
        rule.onNodeWithText("Chitra").assertExists()
        rule.onNodeWithText("Asha").assertDoesNotExist()
    }

    @Test
    fun updatesStatusAndTellsTheCustomer() {
        rule.onNodeWithText("Bina").assertExists()
        // The Delivered tab leaves one card, so the single Update button belongs to order 2.
        rule.onNodeWithText("Delivered (1)").performClick()
        rule.onNodeWithText("Update").performClick()
        rule.onNodeWithText("Shipped").performClick()
        rule.onNodeWithText("Tracking Note").performTextInput("Handed to courier")
        rule.onNodeWithText("Save Status").performClick()
        settle()
        assertEquals(Order.STATUS_SHIPPED, vm.allOrders.value.first { it.id == "2" }.status)
        // Order 2 is now shipped, so the Delivered count drops to 0.
        rule.onNodeWithText("Delivered (0)").assertExists()

        FirebaseAuth.getInstance().signInWithEmailAndPassword("rina@example.com", "secret1")
        settle()
        val own = vm.userOrders.value.first { it.id == "2" }
        assertEquals(Order.STATUS_SHIPPED to "Handed to courier", own.status to own.trackingNote)
        // The notification title joins the order number and the new status, and its message is the
        // tracking note.
        assertTrue(vm.notifications.value.any { it.relatedId == "2" && it.title == "Order NK-2 is Shipped" && it.message == "Handed to courier" })
    }

    @Test
    fun deletesAnOrderAfterConfirming() {
        rule.onNodeWithText("Delivered (1)").performClick()
        rule.onNodeWithText("Delete").performClick()
        // The card's Delete stays composed behind the confirmation, so the dialog's button is
        // matched through its dialog ancestor.
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        settle()
        // Sorted because the test does not rely on the list order.
        assertEquals(listOf("1", "3"), vm.allOrders.value.map { it.id }.sorted())
        rule.onNodeWithText("Bina").assertDoesNotExist()
        rule.onNodeWithText("All (2)").assertExists()
    }
}
