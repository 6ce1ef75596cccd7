/*
 * Robolectric Compose tests of OrdersScreen over one seeded pending order. They cover cancelling
 * and deleting it, opening a product from an order line, and loading its invoice. setUp resets
 * TestShop, signs up, seeds the order, builds the view model and renders the screen. Its
 * product-select callback stores the product in selected. The invoice test installs
 * RecordingWebView to capture the loaded page, so the page can be compared with InvoiceGenerator's
 * output for the same order.
 */
package com.example.ui.screens.user

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.TestShop
import com.example.data.model.Order
import com.example.data.model.OrderItem
import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel
import com.example.util.InvoiceGenerator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class OrdersScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel
    private var selected: Product? = null

    @Before
    fun setUp() {
        TestShop.reset()
        val user = TestShop.signUp()
        TestShop.seed("orders", "ord-a1b2c3", Order(
            customerId = user.uid, customerName = "Rina", shippingAddress = "12 Lake View, Kolkata",
            items = listOf(OrderItem(productId = "p1", title = "Kurta", price = 500.0, quantity = 2)),
            subtotal = 1000.0, tax = 50.0, totalAmount = 1050.0
        ))
        vm = NipKartViewModel()
        rule.setContent { OrdersScreen(vm, onOrderClick = {}, onShopNow = {}, onProductSelect = { selected = it }, onBack = {}) }
        rule.waitForIdle()
    }

    @Test
    fun cancelsAPendingOrderThenDeletesIt() {
        rule.onNodeWithText("PENDING").assertExists()
        // Cancel asks for confirmation first; the order changes only after Yes, Cancel.
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Cancel Order?").assertExists()
        rule.onNodeWithText("Yes, Cancel").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("CANCELLED").assertExists()
        assertEquals(Order.STATUS_CANCELLED, vm.userOrders.value.single().status)

        // The cancelled order can then be deleted, leaving the empty state.
        rule.onNodeWithText("Delete").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("No orders yet").assertExists()
    }

    @Test
    fun tappingAnItemGoneFromTheCatalogueOpensAProductRebuiltFromTheOrder() {
        // No product p1 is seeded, so the product handed to onProductSelect is built from the
        // order line.
        rule.onNodeWithText("Kurta").performClick()
        val product = selected!!
        assertEquals(listOf("p1", "Kurta"), listOf(product.id, product.title))
        // The order's ₹500 price becomes the effective price, and mrpPrice is 500 x 1.25 = 625.
        assertEquals(500.0 to 625.0, product.effectivePrice to product.mrpPrice)
    }

    @Test
    @Config(shadows = [RecordingWebView::class])
    fun invoiceButtonLoadsTheOrdersInvoice() {
        rule.onNodeWithText("Invoice").performClick()
        rule.waitForIdle()
        // last is the WebView whose loadDataWithBaseURL ran most recently.
        val page = RecordingWebView.last!!.lastLoadDataWithBaseURL
        assertEquals(InvoiceGenerator.generateInvoiceHtml(vm.userOrders.value.single()), page.data)
        assertEquals("https://shopnest.example", page.baseUrl)
        // The page-finished callback hands the page to Android's PrintManager; it must not throw.
        RecordingWebView.last!!.performSuccessfulPageLoadClientCallbacks()
    }
}

/** Robolectric's WebView shadow, remembering the last WebView that loaded a page. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // Calling through to ShadowWebView first keeps lastLoadDataWithBaseURL recording the call
        // before this shadow is remembered.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        last = this
    }

    companion object {
        /**
         * It lives in the companion, so it persists between tests and is overwritten by the next
         * load.
         */
        var last: RecordingWebView? = null
    }
}
