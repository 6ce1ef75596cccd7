/*
 * Drives the admin offer, banner, support chat, review, serviceable PIN and delivery-charge
 * screens through Compose UI and checks the view model's flows and the backing store. Each test
 * seeds TestShop documents first, then calls start, which signs up an admin, builds one view model
 * and composes the chosen screen around it. Actions go through visible labels and content
 * descriptions, and assertions read the same view model after waitForIdle. setUp resets TestShop
 * before every test, so seeded data never carries over.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.TestShop
import com.example.data.model.AppNotification
import com.example.data.model.DeliveryGstSettings
import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.data.model.ServiceablePinCode
import com.example.data.model.SupportConversation
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs the activity, Compose and intent launching on the JVM, and the WhatsApp test
 * relies on it to capture the started intent.
 */
@RunWith(RobolectricTestRunner::class)
class AdminContentScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() = TestShop.reset()

    /**
     * Signs up the admin, creates the view model and hands it to the screen lambda, so each test
     * chooses its screen and keeps the same instance for its assertions.
     */
    private fun start(screen: @Composable (NipKartViewModel) -> Unit): NipKartViewModel {
        TestShop.signUp("asha@nipkart.in", UserProfile.ROLE_ADMIN, "Asha")
        val vm = NipKartViewModel()
        rule.setContent { screen(vm) }
        rule.waitForIdle()
        return vm
    }

    /**
     * onNode needs exactly one node that supports scroll-to-index, the screen's lazy list. Rows
     * below the fold are not composed, so onNodeWithText would fail until the list has been
     * scrolled to them.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    @Test
    fun createsSharesOnWhatsAppAndDeletesAnOffer() {
        // The seeded phone holds a space. The shared link asserted below carries "919876543210",
        // the ten digits without the space and with 91 in front.
        TestShop.seed("users", "u2", UserProfile(uid = "u2", name = "Mina", phone = "98765 43210"))
        val vm = start { AdminOffersScreen(it, onBack = {}) }
        // Searching for the seeded user comes before sharing; the WhatsApp link below must carry
        // that user's phone.
        rule.onNodeWithText("Search staff, member, customer by name, phone...").performTextInput("Mina")
        // With no offer yet, sharing opens the create dialog instead.
        rule.onNodeWithText("Share Offer").performClick()
        rule.onNodeWithText("Offer Title (e.g. Festival Mega Sale)").performTextInput("Puja Sale")
        rule.onNodeWithText("Promo Code").performTextInput("PUJA50")
        rule.onNodeWithText("Create Offer").performClick()
        rule.waitForIdle()
        // Only the new offer exists, so the promo code list is exactly one entry.
        assertEquals(listOf("PUJA50"), vm.offers.value.map { it.promoCode })

        rule.onNodeWithText("Share Offer").performClick()
        rule.onNodeWithText("Send on WhatsApp").performClick()
        // nextStartedActivity returns the intent Robolectric recorded. The !! fails the test if no
        // intent carried a Uri.
        val sent = shadowOf(rule.activity).nextStartedActivity.data!!
        assertEquals("919876543210", sent.getQueryParameter("phone"))
        assertTrue(sent.getQueryParameter("text")!!.contains("Promo Code: PUJA50"))

        // With one offer there is a single Delete icon, as onNodeWithContentDescription requires.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitForIdle()
        assertTrue(vm.offers.value.isEmpty())
    }

    @Test
    fun createsAndDeletesABanner() {
        val vm = start { AdminBannersScreen(it, onBack = {}) }
        rule.onNodeWithText("Create Banner").performClick()
        rule.onNodeWithText("Banner Title (e.g. 50% Flat Discount)").performTextInput("Flat 50")
        // Picking "Discount Offer" from the classification menu is stored as type "offer", which
        // the single() below checks.
        rule.onNodeWithText("Banner Classification").performClick()
        rule.onNodeWithText("Discount Offer").performClick()
        rule.onNodeWithText("Create").performClick()
        rule.waitForIdle()
        assertEquals("offer", vm.allBanners.value.single().type)

        // Deleting takes two clicks: the icon opens a confirmation, and its "Delete" button
        // removes the banner.
        rule.onNodeWithContentDescription("Delete Banner").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForIdle()
        assertTrue(vm.allBanners.value.isEmpty())
    }

    @Test
    fun repliesEditsAndDeletesAMessageThenDeletesTheConversation() {
        // unreadByAdmin = 1 produces the "1" badge asserted below. The message is seeded as a raw
        // map in the conversation's messages subcollection.
        TestShop.seed("conversations", "c1", SupportConversation(customerName = "Rina", lastMessage = "Where is my order?", unreadByAdmin = 1))
        TestShop.seed("conversations/c1/messages", "m1", mapOf(
            "senderId" to "cust", "senderRole" to "customer", "text" to "Where is my order?", "timestamp" to System.currentTimeMillis()
        ))
        val vm = start { AdminSupportChatScreen(it, onBack = {}) }
        rule.onNodeWithText("1").assertExists() // unread badge
        rule.onNodeWithText("Rina").performClick()
        // The open thread has only one editable field, so hasSetTextAction matches it alone.
        rule.onNode(hasSetTextAction()).performTextInput("Shipped today")
        rule.onNodeWithContentDescription("Send Reply").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Shipped today").assertExists()

        // onNodeWithContentDescription needs exactly one Edit icon, so the customer's message must
        // not offer one. Only the reply can be edited.
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.onNodeWithText("Message").performTextReplacement("Arrives Friday")
        rule.onNodeWithText("Save changes").performClick()
        rule.waitForIdle()
        // The edit replaces the reply's text in place and keeps its order after the customer's
        // message.
        assertEquals(listOf("Where is my order?", "Arrives Friday"), vm.activeChatMessages.value.map { it.text })

        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete Reply").performClick()
        rule.waitForIdle()
        assertEquals(listOf("Where is my order?"), vm.activeChatMessages.value.map { it.text })

        // Back returns from the thread to the conversation list, where the conversation's delete
        // icon is.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithContentDescription("Delete Conversation").performClick()
        rule.onNodeWithText("Delete Chat").performClick()
        rule.waitForIdle()
        assertTrue(vm.adminConversations.value.isEmpty())
    }

    @Test
    fun openingAChatMarksItSeenAndAReplyAlertsTheCustomer() {
        // The conversation id equals the customer's senderId, and the notification asserted below
        // is addressed to userId "cust".
        TestShop.seed("conversations", "cust", SupportConversation(id = "cust", customerName = "Rina", lastMessage = "Hello", unreadByAdmin = 1, lastTimestamp = 1L))
        TestShop.seed("conversations/cust/messages", "m1", mapOf(
            "senderId" to "cust", "senderRole" to "customer", "text" to "Hello", "timestamp" to System.currentTimeMillis()
        ))
        val vm = start { AdminSupportChatScreen(it, onBack = {}) }
        rule.onNodeWithText("Rina").performClick()
        rule.waitForIdle()
        // Opening the thread resets the unread count to 0 and marks the customer's message as
        // seen.
        assertEquals(0, vm.adminConversations.value.single().unreadByAdmin)
        assertTrue(vm.activeChatMessages.value.single().isSeen)

        rule.onNode(hasSetTextAction()).performTextInput("On its way")
        rule.onNodeWithContentDescription("Send Reply").performClick()
        rule.waitForIdle()
        // Reads the notifications collection straight from the store. single() fails unless the
        // reply created exactly one alert.
        val alert = TestShop.firestore.collection("notifications").get().result.documents.single()
        assertEquals(listOf("cust", AppNotification.TYPE_SUPPORT), listOf(alert.getString("userId"), alert.getString("type")))

        // Deleting the reply brings the customer's message back as the preview.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete Reply").performClick()
        rule.waitForIdle()
        assertEquals("Hello", vm.adminConversations.value.single().lastMessage)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForIdle()
        // Unread was cleared when the thread opened, so no badge reads "1" after returning.
        rule.onNodeWithText("1").assertDoesNotExist()
    }

    @Test
    fun filtersReviewsByRatingAndDeletesOne() {
        TestShop.seed("reviews", "r1", ProductReview(productId = "p1", productName = "Kurta", userName = "Rina", rating = 5f, comment = "Lovely fabric"))
        TestShop.seed("reviews", "r2", ProductReview(productId = "p1", productName = "Kurta", userName = "Mina", rating = 2f, comment = "Colour faded"))
        val vm = start { AdminReviewsScreen(it, onBack = {}) }
        // The "2 ★" chip shows only the 2-star review, so the 5-star comment is not displayed.
        rule.onNodeWithText("2 ★").performClick()
        rule.onNodeWithText("Lovely fabric").assertDoesNotExist()
        rule.onNodeWithContentDescription("Delete Review").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForIdle()
        // Deleting the 2-star review leaves r1. The 2-star filter is still on, so the list shows
        // the empty message even though one review remains.
        assertEquals(listOf("r1"), vm.allReviews.value.map { it.id })
        rule.onNodeWithText("No reviews found").assertExists()
    }

    @Test
    fun addsEditsAndDeletesAPinCode() {
        // Seeds one existing PIN, so the PIN added below becomes the second row and index [1] on
        // Edit and Delete targets it.
        TestShop.seed("settings", "deliveryGst", DeliveryGstSettings(serviceablePinCodes = listOf(ServiceablePinCode("700001", "1 Day", "Kolkata"))))
        val vm = start { AdminServiceablePinsScreen(it, onBack = {}) }
        // Reads the current settings on every call, so each check sees the latest saved state.
        fun serviceable(pin: String) = vm.deliveryGstSettings.value.isPinServiceable(pin)
        scrollTo("Add PIN Code")
        rule.onNodeWithText("Add PIN Code").performClick()
        rule.onNodeWithText("PIN Code").performTextInput("742101")
        rule.onNodeWithText("Save PIN").performClick()
        rule.waitForIdle()
        assertTrue(serviceable("742101"))

        scrollTo("742101")
        // Relies on the seeded PIN staying in the first row and the new one in the second.
        rule.onAllNodesWithContentDescription("Edit")[1].performClick()
        rule.onNodeWithText("PIN Code").performTextReplacement("742102")
        rule.onNodeWithText("Save PIN").performClick()
        rule.waitForIdle()
        assertTrue(serviceable("742102"))
        assertFalse(serviceable("742101"))

        rule.onAllNodesWithContentDescription("Delete")[1].performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForIdle()
        assertFalse(serviceable("742102"))
        // 700001 survives, so the delete removes only the chosen entry.
        assertTrue(serviceable("700001"))
    }

    @Test
    fun changedDeliveryChargeReachesCheckoutTotals() {
        TestShop.seed("products", "p1", Product(title = "Kurta", originalPrice = 600.0, discountPrice = 500.0, stockQuantity = 9))
        val vm = start { AdminServiceablePinsScreen(it, onBack = {}) }
        vm.addToCart(vm.products.value.single())
        rule.waitForIdle()
        // No delivery settings are seeded, and the cart already carries a 60.0 delivery charge.
        assertEquals(60.0, vm.cartDeliveryCharge, 0.0)

        rule.onNodeWithText("Base Delivery Charge (₹)").performTextReplacement("40")
        scrollTo("Save Delivery & GST Settings")
        rule.onNodeWithText("Save Delivery & GST Settings").performClick()
        rule.waitForIdle()
        assertEquals(40.0, vm.cartDeliveryCharge, 0.0)
        // 500.0 item price + 40.0 new delivery charge + a further 25.0 gives 565.0.
        assertEquals(500.0 + 40.0 + 25.0, vm.cartTotal, 0.001)

        scrollTo("Base Delivery Charge (₹)")
        // "4o" contains a letter, so the save is rejected with the toast below and the stored
        // charge stays 40.0.
        rule.onNodeWithText("Base Delivery Charge (₹)").performTextReplacement("4o")
        scrollTo("Save Delivery & GST Settings")
        rule.onNodeWithText("Save Delivery & GST Settings").performClick()
        rule.waitForIdle()
        assertEquals("Charges and GST must be numbers; nothing was saved", vm.toastMessage.value)
        assertEquals(40.0, vm.deliveryGstSettings.value.baseDeliveryCharge, 0.0)
    }
}
