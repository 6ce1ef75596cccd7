/*
 * Robolectric tests of NipKartViewModel run against TestShop, without the UI. setUp seeds a Kurta
 * (p1, discount price 500, stock 9) and a Mug (p2, 200, stock 4), signs up one user and builds the
 * view model. Each test calls view model actions, then TestShop.idle(), so their writes and the
 * listeners that refill the view model's values finish before the asserts read them. Helpers fill
 * a two-line cart worth 1200 and place a cash-on-delivery order. The other tests cover coupons,
 * buy-now, cancelling orders, the wishlist, cart edits, support chat, category order, event coins,
 * photo upload to a local server and password reset.
 */
package com.example.ui.viewmodel

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cloudinary.android.MediaManager
import com.example.TestShop
import com.example.data.model.Category
import com.example.data.model.Coupon
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.UserProfile
import com.example.data.remote.ImageUploadHelper
import com.example.stubs.CloudinaryUploadStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NipKartViewModelTest {
    private lateinit var vm: NipKartViewModel
    private lateinit var user: UserProfile

    @Before
    fun setUp() {
        TestShop.reset()
        TestShop.seed("products", "p1", Product(title = "Kurta", originalPrice = 600.0, discountPrice = 500.0, stockQuantity = 9))
        TestShop.seed("products", "p2", Product(title = "Mug", originalPrice = 200.0, stockQuantity = 4))
        user = TestShop.signUp()
        vm = NipKartViewModel()
        TestShop.idle()
    }

    /**
     * Takes the product from vm.products, whose ids match the seed keys p1 and p2; first throws if
     * the product has not loaded.
     */
    private fun product(id: String) = vm.products.value.first { it.id == id }

    /**
     * 2 × p1 at its 500 discount price plus 1 × p2 at 200 gives the 1200 subtotal that several
     * tests rely on.
     */
    private fun fillCart() {
        vm.addToCart(product("p1"), quantity = 2)
        vm.addToCart(product("p2"))
        TestShop.idle()
    }

    private fun placeOrder(): String {
        var placed: String? = null
        // The address and COD are the only values given. The error callback throws, so a failed
        // placement fails the test with its message.
        vm.placeOrder("", "", "12 Lake Road", Order.PAYMENT_COD, { placed = it }, { error -> throw AssertionError(error) })
        TestShop.idle()
        // placed!! throws if the success callback had not run by the time TestShop went idle.
        return placed!!
    }

    @Test
    fun placesAnOrderFromATwoLineCart() {
        fillCart()
        // The 1000 minimum is below the 1200 subtotal, so this coupon should apply. It is seeded
        // for this user, so it shows up in userCoupons after idle.
        TestShop.seed("coupons", "c1", Coupon(code = "SAVE20", customerId = user.uid, minOrderAmount = 1000.0, discountAmount = 20.0))
        TestShop.idle()
        // applyCoupon returns null on success and a message on refusal.
        assertNull(vm.applyCoupon(vm.userCoupons.value.single()))
        assertEquals(1200.0, vm.cartSubtotal, 0.0)
        // Delivery is free at 1200 here, while the 600 buy-now in another test is charged 60.
        assertEquals(0.0, vm.cartDeliveryCharge, 0.0)
        // 60 matches 5% of the 1200 subtotal before the 20 discount.
        assertEquals(60.0, vm.cartTax, 1e-9)

        val orderId = placeOrder()

        val order = vm.userOrders.value.single()
        assertEquals(orderId, order.id)
        assertEquals(user.uid, order.customerId)
        assertEquals("12 Lake Road", order.shippingAddress)
        assertEquals(1200.0, order.subtotal, 0.0)
        assertEquals(20.0, order.discount, 0.0)
        // 1240 = 1200 subtotal − 20 discount + 0 delivery + 60 tax.
        assertEquals(1240.0, order.totalAmount, 1e-9)
        // Sorted by product id so the check does not depend on item order: p1 had 2, p2 had 1.
        assertEquals(listOf(2, 1), order.items.sortedBy { it.productId }.map { it.quantity })
        assertNull(vm.appliedCoupon.value)
        assertTrue(vm.userCoupons.value.single().isUsed)
        // Placing the order clears the applied coupon, marks it used and empties the cart.
        assertTrue(vm.cartItems.value.isEmpty())
    }

    @Test
    fun couponIsRefusedBelowItsMinimumOutsideItsCategoryOrWhenUsed() {
        fillCart()
        // Refused because 5000 exceeds the 1200 subtotal.
        assertTrue(vm.applyCoupon(Coupon(code = "BIG", minOrderAmount = 5000.0)) != null)
        // Refused because no cart product is in Books; the seeded products have no category set.
        assertTrue(vm.applyCoupon(Coupon(code = "BOOKS", category = "Books", minOrderAmount = 0.0)) != null)
        // Refused because it is already used, even though it has no minimum.
        assertTrue(vm.applyCoupon(Coupon(code = "OLD", minOrderAmount = 0.0, isUsed = true)) != null)
        assertNull(vm.appliedCoupon.value)
    }

    @Test
    fun buyNowChecksOutTheOneItemAndLeavesTheCart() {
        fillCart()
        // A buy-now of 3 mugs is costed on its own: 3 × 200 = 600, plus 60 delivery, while the two
        // cart lines stay aside.
        vm.buyNow(product("p2"), quantity = 3)
        assertEquals(600.0, vm.cartSubtotal, 0.0)
        assertEquals(60.0, vm.cartDeliveryCharge, 0.0)
        placeOrder()
        assertEquals(3, vm.userOrders.value.single().items.single().quantity)
        assertNull(vm.directBuyItem.value)
        // After the order, the direct-buy item is cleared and the two earlier cart lines remain.
        assertEquals(2, vm.cartItems.value.size)
    }

    @Test
    fun cancelsAndDeletesAnOrder() {
        fillCart()
        val orderId = placeOrder()
        // Cancelling keeps the order with STATUS_CANCELLED; only deleteOrder removes it.
        vm.cancelOrder(orderId)
        TestShop.idle()
        assertEquals(Order.STATUS_CANCELLED, vm.userOrders.value.single().status)
        vm.deleteOrder(orderId)
        TestShop.idle()
        assertTrue(vm.userOrders.value.isEmpty())
    }

    @Test
    fun togglesTheWishlist() {
        vm.toggleWishlist(product("p1"))
        TestShop.idle()
        assertTrue(vm.isProductWishlisted("p1"))
        vm.toggleWishlist(product("p1"))
        TestShop.idle()
        assertFalse(vm.isProductWishlisted("p1"))
    }

    @Test
    fun changesCartQuantityAndRemovesLines() {
        fillCart()
        // Adding p2 again raises its existing line to quantity 2 instead of adding a line.
        vm.addToCart(product("p2"))
        TestShop.idle()
        val mug = vm.cartItems.value.first { it.productId == "p2" }
        assertEquals(2, mug.quantity)
        vm.updateCartItemQuantity(mug.id, 4)
        TestShop.idle()
        // 1800 = 2 × 500 for p1 + 4 × 200 for p2.
        assertEquals(1800.0, vm.cartSubtotal, 0.0)
        // Quantity 0 removes the mug line; once the p1 line is removed too, the cart must be
        // empty.
        vm.updateCartItemQuantity(mug.id, 0)
        vm.removeFromCart(vm.cartItems.value.first { it.productId == "p1" }.id)
        TestShop.idle()
        assertTrue(vm.cartItems.value.isEmpty())
    }

    @Test
    fun assignsACouponToTheCustomer() {
        var assigned = false
        // The code is given with spaces and in lower case. The test expects it stored trimmed and
        // upper-cased, with a description built from the 10 amount and the 499 minimum.
        vm.assignCoupon(" save10 ", user.uid, user.name, "All", 499.0, 10.0, { assigned = true })
        TestShop.idle()
        assertTrue(assigned)
        val coupon = vm.userCoupons.value.single()
        assertEquals("SAVE10", coupon.code)
        assertEquals("₹10 OFF on any orders above ₹499", coupon.description)
    }

    @Test
    fun supportMessageReachesTheConversation() {
        // The listener is started before sending, so the message shows up in activeChatMessages.
        vm.listenToChatMessages(user.uid)
        vm.sendSupportMessage(user.uid, "Where is my parcel?")
        TestShop.idle()
        val message = vm.activeChatMessages.value.single()
        assertEquals("Where is my parcel?", message.text)
        assertEquals("customer", message.senderRole)
        val conversation = vm.adminConversations.value.single()
        assertEquals(user.name, conversation.customerName)
        // One customer message leaves one unread for the admin, in a conversation named after the
        // user.
        assertEquals(1, conversation.unreadByAdmin)
    }

    @Test
    fun movesACategoryUpAndDown() {
        // Seeded as a, b, c; the asserts expect vm.categories to list them in that order.
        listOf("a" to "Books", "b" to "Fashion", "c" to "Mobiles").forEach { (id, name) ->
            TestShop.seed("categories", id, Category(name = name))
        }
        TestShop.idle()
        vm.moveCategoryDown(vm.categories.value.first { it.id == "a" })
        TestShop.idle()
        assertEquals(listOf("b", "a", "c"), vm.categories.value.map { it.id })
        vm.moveCategoryUp(vm.categories.value.first { it.id == "c" })
        TestShop.idle()
        assertEquals(listOf("b", "c", "a"), vm.categories.value.map { it.id })
        // b is already first, so moving it up leaves the order unchanged.
        vm.moveCategoryUp(vm.categories.value.first { it.id == "b" })
        TestShop.idle()
        assertEquals(listOf("b", "c", "a"), vm.categories.value.map { it.id })
    }

    @Test
    fun creditsEventCoins() {
        var ok = false
        // The callback's first argument reports success; the second is ignored here.
        vm.creditEventPrizeCoins(user, 25, "Quiz", "winner") { success, _ -> ok = success }
        TestShop.idle()
        assertTrue(ok)
        // Both the superCoins balance and the eventPrizeCoins counter are expected to read 25
        // after one credit of 25.
        assertEquals(25, vm.userProfile.value!!.superCoins)
        assertEquals(25, vm.userProfile.value!!.eventPrizeCoins)
        // Reads Firestore directly to check that exactly one coin transaction was logged, with the
        // event name.
        val transactions = runBlocking { TestShop.firestore.collection("coinTransactions").get().await() }
        assertEquals("Quiz", transactions.documents.single().getString("eventName"))
    }

    @Test
    fun uploadsAProductPhotoToTheStandIn() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // runCatching ignores an exception from init, for example when MediaManager was already
        // initialised in this process.
        runCatching { MediaManager.init(context, mapOf("cloud_name" to "nipkart")) }
        val standIn = CloudinaryUploadStandIn()
        // Points uploads at the local server through this property. The finally block clears it
        // and stops the server even when an assertion fails, so later tests are unaffected.
        System.setProperty("cloudinary.upload_prefix", standIn.start())
        try {
            val photo = File(context.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val url = runBlocking { ImageUploadHelper.uploadImage(context, Uri.fromFile(photo)) }!!
            // The returned URL is served by the local server, and the stored bytes are the three
            // bytes written.
            assertTrue(url.startsWith(standIn.uploadPrefix!!))
            assertArrayEquals(byteArrayOf(1, 2, 3), standIn.storedFiles().values.single())
            // A file that does not exist yields null rather than an exception.
            assertNull(runBlocking { ImageUploadHelper.uploadImage(context, Uri.fromFile(File(context.cacheDir, "missing.png"))) })
        } finally {
            System.clearProperty("cloudinary.upload_prefix")
            standIn.stop()
        }
    }

    @Test
    fun sendsAPasswordResetOnlyToAKnownEmail() = runBlocking {
        assertTrue(vm.repository.sendPasswordResetEmail(user.email).isSuccess)
        assertTrue(vm.repository.sendPasswordResetEmail("nobody@example.com").isFailure)
    }
}
