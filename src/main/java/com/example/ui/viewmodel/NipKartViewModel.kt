/*
 * Holds the state for both customer and admin screens on top of a Firebase-backed repository.
 * Repository streams become StateFlows that start eagerly and live as long as viewModelScope. The
 * signed-in user comes from an auth listener, and each new uid restarts the per-user work through
 * ProfileCollector. Filtered products, the financial summary and the checkout totals are derived
 * from those flows. Writes go through launchResult, which runs the repository call, toasts on
 * failure and reports success to a callback. Changes then arrive back through the flows, not as
 * return values.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.AddressInfo
import com.example.data.model.AppNotification
import com.example.data.model.CartItem
import com.example.data.model.Category
import com.example.data.model.Coupon
import com.example.data.model.DeliveryGstSettings
import com.example.data.model.FinancialSummary
import com.example.data.model.Offer
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.data.model.ProductVariation
import com.example.data.model.PromoBanner
import com.example.data.model.Seller
import com.example.data.model.ShopInventory
import com.example.data.model.SupportConversation
import com.example.data.model.SupportMessage
import com.example.data.model.UserProfile
import com.example.data.model.WishlistItem
import com.example.data.remote.FirebaseRepository
import com.example.util.ProductCsvHelper
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * flatMapLatest is an experimental coroutines API, so the class opts in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class NipKartViewModel : ViewModel() {
    val repository = FirebaseRepository()

    /**
     * Eagerly starts collecting when the view model is created, so values stay current even with
     * no UI collector. The initial value is shown until the first emission.
     */
    private fun <T> kotlinx.coroutines.flow.Flow<T>.state(initial: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    // ── Signed-in user ───────────────────────────────────────────────────

    private val signedInUid = callbackFlow {
        // trySend because the auth callback is not a suspending function. A signed-out state sends
        // null.
        val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser?.uid) }
        repository.auth.addAuthStateListener(listener)
        // awaitClose keeps the flow open and removes the listener only when collection stops.
        // Under Eagerly, that happens when viewModelScope is cancelled.
        awaitClose { repository.auth.removeAuthStateListener(listener) }
    }.distinctUntilChanged()

    /**
     * Each new uid cancels the previous profile stream. A null uid gives a null profile. The
     * distinctUntilChanged above stops a repeated callback with the same uid from restarting the
     * stream.
     */
    val userProfile: StateFlow<UserProfile?> =
        signedInUid.flatMapLatest { uid -> if (uid == null) flowOf(null) else repository.getUserProfileFlow(uid) }.state(null)

    private val _isInAdminMode = MutableStateFlow(false)
    val isInAdminMode: StateFlow<Boolean> = _isInAdminMode.asStateFlow()

    /**
     * Each backing flow is internal so helpers in the module can write it, and is exposed publicly
     * as read-only.
     */
    internal val _cartItems = MutableStateFlow<List<CartItem>>(emptyList())
    val cartItems: StateFlow<List<CartItem>> = _cartItems.asStateFlow()
    internal val _wishlistItems = MutableStateFlow<List<WishlistItem>>(emptyList())
    val wishlistItems: StateFlow<List<WishlistItem>> = _wishlistItems.asStateFlow()
    internal val _userOrders = MutableStateFlow<List<Order>>(emptyList())
    val userOrders: StateFlow<List<Order>> = _userOrders.asStateFlow()
    internal val _notifications = MutableStateFlow<List<AppNotification>>(emptyList())
    val notifications: StateFlow<List<AppNotification>> = _notifications.asStateFlow()
    internal val _userCoupons = MutableStateFlow<List<Coupon>>(emptyList())
    val userCoupons: StateFlow<List<Coupon>> = _userCoupons.asStateFlow()
    internal val _appliedCoupon = MutableStateFlow<Coupon?>(null)
    val appliedCoupon: StateFlow<Coupon?> = _appliedCoupon.asStateFlow()
    /** The "Buy now" item; while it is set, checkout is for it alone instead of the cart. */
    internal val _directBuyItem = MutableStateFlow<CartItem?>(null)
    val directBuyItem: StateFlow<CartItem?> = _directBuyItem.asStateFlow()
    /**
     * Filled by ChatMessagesCollector from listenToChatMessages.
     */
    internal val _activeChatMessages = MutableStateFlow<List<SupportMessage>>(emptyList())
    val activeChatMessages: StateFlow<List<SupportMessage>> = _activeChatMessages.asStateFlow()

    /**
     * Holds one message at a time. A second showToast replaces a message not yet cleared, and
     * clearToast resets it to null.
     */
    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    // ── Shop data ────────────────────────────────────────────────────────

    val products: StateFlow<List<Product>> = repository.getProductsFlow().state(emptyList())
    val categories: StateFlow<List<Category>> = repository.getCategoriesFlow().state(emptyList())
    val sellers: StateFlow<List<Seller>> = repository.getSellersFlow().state(emptyList())
    /**
     * Every shop and admin stream is collected from creation, whatever the user's role.
     */
    val allOrders: StateFlow<List<Order>> = repository.getAllOrdersFlow().state(emptyList())
    val allBanners: StateFlow<List<PromoBanner>> = repository.getBannersFlow().state(emptyList())
    val offers: StateFlow<List<Offer>> = repository.getOffersFlow().state(emptyList())
    val adminConversations: StateFlow<List<SupportConversation>> = repository.getConversationsFlow().state(emptyList())
    val allCustomers: StateFlow<List<UserProfile>> = repository.getAllCustomersFlow().state(emptyList())
    val allReviews: StateFlow<List<ProductReview>> = repository.getAllReviewsFlow().state(emptyList())
    val shopInventories: StateFlow<List<ShopInventory>> = repository.getShopInventoriesFlow().state(emptyList())
    val deliveryGstSettings: StateFlow<DeliveryGstSettings> = repository.getDeliveryGstSettingsFlow().state(DeliveryGstSettings())

    /**
     * Pairs of a product and the time it was viewed, in milliseconds, newest first.
     * addToRecentlyViewed caps the list at 20 entries.
     */
    private val recentSource = MutableStateFlow<List<Pair<Product, Long>>>(emptyList())
    /** Products viewed in the last 24 hours, the latest first. */
    val recentlyViewed: StateFlow<List<Product>> = RecentProductsFlow(recentSource).state(emptyList())

    /**
     * Public mutable flows, so screens write the query and category directly.
     */
    val searchQuery = MutableStateFlow("")
    val selectedCategoryId = MutableStateFlow<String?>(null)
    /**
     * Recomputed whenever the products, the query or the category id changes.
     */
    val filteredProducts: StateFlow<List<Product>> =
        combine(products, searchQuery, selectedCategoryId) { list, query, categoryId ->
            FilteredProductsFilter().filter(list, query, categoryId)
        }.state(emptyList())

    /**
     * Cancelled orders count toward totalOrders but toward none of the amounts. For example,
     * orders of 500 with payment pending, 300 completed and 200 cancelled give totalOrders 3,
     * sales 800, pending 500 and completed 300.
     */
    val financialSummary: StateFlow<FinancialSummary> =
        combine(allOrders, allCustomers, products) { orders, customers, productList ->
            val live = orders.filter { it.status != Order.STATUS_CANCELLED }
            FinancialSummary(
                totalOrders = orders.size,
                totalSalesAmount = live.sumOf { it.totalAmount },
                pendingPayments = live.filter { it.paymentStatus == Order.PAYMENT_STATUS_PENDING }.sumOf { it.totalAmount },
                completedTransactions = live.filter { it.paymentStatus == Order.PAYMENT_STATUS_COMPLETED }.sumOf { it.totalAmount },
                totalCustomers = customers.count { it.role == UserProfile.ROLE_CUSTOMER },
                totalProducts = productList.size,
                pendingOrdersCount = orders.count { it.status == Order.STATUS_PENDING },
                deliveredOrdersCount = orders.count { it.status == Order.STATUS_DELIVERED }
            )
        }.state(FinancialSummary())

    /**
     * collectLatest cancels the previous block when a new profile arrives, and coroutineScope ties
     * ProfileCollector's child work to that block. Comparing only uids means a profile edit, such
     * as a saved address, does not restart the per-user streams.
     */
    init {
        viewModelScope.launch {
            // A new signed-in user cancels the streams of the one before.
            userProfile.distinctUntilChanged { a, b -> a?.uid == b?.uid }.collectLatest { profile ->
                coroutineScope { ProfileCollector(this, this@NipKartViewModel).emit(profile) }
            }
        }
    }

    /**
     * An empty uid is treated like no user, so the cart and wishlist methods return without
     * writing.
     */
    private val uid: String? get() = userProfile.value?.uid?.takeIf { it.isNotEmpty() }

    // ── Cart totals (the direct-buy item, else the cart) ─────────────────

    val checkoutItems: List<CartItem> get() = _directBuyItem.value?.let { listOf(it) } ?: _cartItems.value
    /**
     * Sums totalPrice over the direct-buy item or the cart lines.
     */
    val cartSubtotal: Double get() = checkoutItems.sumOf { it.totalPrice }
    /**
     * Both delivery charge and tax are worked out from the subtotal before any coupon discount.
     */
    val cartDeliveryCharge: Double get() = deliveryGstSettings.value.calculateDeliveryCharge(cartSubtotal)
    val cartTax: Double get() = deliveryGstSettings.value.calculateTax(cartSubtotal)
    /**
     * Capped at the subtotal. A coupon worth 100 on a subtotal of 60 takes off 60, so the total
     * becomes delivery plus tax.
     */
    val cartCouponDiscount: Double get() = (_appliedCoupon.value?.discountAmount ?: 0.0).coerceAtMost(cartSubtotal)
    val cartTotal: Double get() = cartSubtotal + cartDeliveryCharge + cartTax - cartCouponDiscount

    // ── Messages and modes ───────────────────────────────────────────────

    fun showToast(message: String) {
        _toastMessage.value = message
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    fun setAdminMode(enabled: Boolean) {
        _isInAdminMode.value = enabled
    }

    /**
     * failure is shown only when the exception has no localized message. onResult always runs with
     * isSuccess. Only failures returned as a Result are toasted.
     */
    private fun launchResult(failure: String, block: suspend () -> Result<*>, onResult: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            val result = block()
            result.exceptionOrNull()?.let { showToast(it.localizedMessage ?: failure) }
            onResult(result.isSuccess)
        }
    }

    // ── Account ──────────────────────────────────────────────────────────

    fun login(email: String, password: String, onResult: (Boolean, String?) -> Unit) {
        // Login and register report the error text to the caller instead of toasting it.
        viewModelScope.launch {
            val result = repository.signIn(email, password)
            onResult(result.isSuccess, result.exceptionOrNull()?.localizedMessage)
        }
    }

    fun register(name: String, email: String, phone: String, password: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            val result = repository.register(name, email, phone, password)
            onResult(result.isSuccess, result.exceptionOrNull()?.localizedMessage)
        }
    }

    /**
     * The auth listener then sends null, which makes userProfile null and cancels the per-user
     * work. Admin mode and the direct-buy item are reset here directly.
     */
    fun logout() {
        repository.signOut()
        _isInAdminMode.value = false
        _directBuyItem.value = null
    }

    /** Saves the full address; the profile's one-line deliveryAddress follows it. */
    fun saveAddress(address: AddressInfo, onResult: (Boolean) -> Unit = {}) {
        // With no profile, the caller gets false and nothing is written.
        val profile = userProfile.value ?: return onResult(false)
        launchResult("Failed to save address", {
            // Saves a copy of the cached profile, so its other fields are written back as they
            // stand in memory.
            repository.save("users", profile.uid, profile.copy(addressInfo = address, deliveryAddress = address.formattedSummary))
        }, onResult)
    }

    fun addToRecentlyViewed(product: Product) {
        // The new view goes first, any older view of the same product is dropped, and 19 others
        // are kept, for at most 20. Viewing B again in [A, B, C] gives [B, A, C].
        recentSource.value = listOf(product to System.currentTimeMillis()) +
            recentSource.value.filter { it.first.id != product.id }.take(19)
    }

    // ── Cart and wishlist ────────────────────────────────────────────────

    private fun cartLine(product: Product, quantity: Int, color: String, size: String, variation: ProductVariation?): CartItem {
        // Club membership selects member prices, both for the variation and for the product.
        val member = userProfile.value?.isClubMember() == true
        // The member price is used only when it is above 0, otherwise the variation's price. With
        // no variation this is 0.0.
        val variationPrice = variation?.let { if (member && it.memberPrice > 0) it.memberPrice else it.price } ?: 0.0
        // A price of 0 falls back to the product's price for the user. A blank variation photo
        // falls back to the product's primary image. Stock comes from the variation if there is
        // one, otherwise from the product total.
        return CartItem(
            productId = product.id,
            title = product.title,
            price = if (variationPrice > 0) variationPrice else product.getPriceForUser(member),
            imageUrl = variation?.photoUrl?.ifBlank { null } ?: product.primaryImage,
            quantity = quantity,
            maxStock = variation?.stock ?: product.totalStock,
            selectedColor = color,
            selectedSize = size,
            variationName = variation?.name ?: ""
        )
    }

    /** Adds a line to the signed-in user's cart; the same product and choice raises its quantity. */
    fun addToCart(
        product: Product,
        quantity: Int = 1,
        selectedColor: String = "",
        selectedSize: String = "",
        variation: ProductVariation? = null,
        onResult: (Boolean) -> Unit = {}
    ) {
        val userId = uid ?: return onResult(false)
        val line = cartLine(product, quantity, selectedColor, selectedSize, variation)
        // A line matches only on product, colour, size and variation name, so the same product in
        // another size becomes a separate line.
        val existing = _cartItems.value.find {
            it.productId == line.productId && it.selectedColor == line.selectedColor &&
                it.selectedSize == line.selectedSize && it.variationName == line.variationName
        }
        // When the existing line already holds the full stock, the add is refused with a toast and
        // no write.
        if (existing != null && existing.quantity >= line.maxStock) {
            showToast("Only ${line.maxStock} in stock, all already in your cart")
            return onResult(false)
        }
        launchResult("Failed to add to cart", {
            if (existing != null) {
                // The new quantity is capped at the stock. Existing 3 plus 4 with a maxStock of 5
                // writes 5.
                repository.update("carts/$userId/items", existing.id, mapOf("quantity" to minOf(existing.quantity + quantity, line.maxStock)))
            } else {
                repository.save("carts/$userId/items", "", line)
            }
        }, onResult)
    }

    /** Sets the direct-buy item that checkout then uses instead of the cart. */
    fun buyNow(product: Product, quantity: Int = 1, selectedColor: String = "", selectedSize: String = "", variation: ProductVariation? = null) {
        // Kept only in memory. While it is set, checkoutItems and the totals use it instead of the
        // cart.
        _directBuyItem.value = cartLine(product, quantity, selectedColor, selectedSize, variation)
    }

    fun clearDirectBuy() {
        _directBuyItem.value = null
    }

    fun removeFromCart(cartItemId: String) {
        val userId = uid ?: return
        launchResult("Failed to remove item", { repository.delete("carts/$userId/items", cartItemId) })
    }

    fun updateCartItemQuantity(cartItemId: String, newQuantity: Int) {
        // A quantity below 1 removes the line instead.
        if (newQuantity < 1) return removeFromCart(cartItemId)
        val userId = uid ?: return
        launchResult("Failed to update quantity", {
            repository.update("carts/$userId/items", cartItemId, mapOf("quantity" to newQuantity))
        })
    }

    fun isProductWishlisted(productId: String): Boolean = _wishlistItems.value.any { it.productId == productId }

    fun toggleWishlist(product: Product) {
        val userId = uid ?: return
        val path = "wishlists/$userId/items"
        launchResult("Failed to update wishlist", {
            // Uses the wishlist as held locally when the block runs. The product id is the
            // document id, so each product has one entry.
            if (isProductWishlisted(product.id)) repository.delete(path, product.id)
            else repository.save(path, product.id, WishlistItem(product.id, product.title, product.effectivePrice, product.primaryImage))
        })
    }

    // ── Coupons and orders ───────────────────────────────────────────────

    /** Applies the coupon to the checkout items; gives the reason when it is refused. */
    fun applyCoupon(coupon: Coupon): String? {
        // Checks run in order and the first reason wins: already used, then minimum order, then
        // category. For a minimum of 500 against a subtotal of 450, the reason names ₹500. toInt
        // truncates, so 499.99 shows as 499.
        val reason = when {
            coupon.isUsed -> "Coupon ${coupon.code} is already used"
            cartSubtotal < coupon.minOrderAmount -> "Add items worth ₹${coupon.minOrderAmount.toInt()} to use ${coupon.code}"
            // The category check passes if any checkout item's product matches by name or by id,
            // ignoring case. Items whose product is not in products never match.
            !coupon.category.equals("All", ignoreCase = true) && checkoutItems.none { item ->
                products.value.find { it.id == item.productId }?.let {
                    it.categoryName.equals(coupon.category, true) || it.categoryId.equals(coupon.category, true)
                } == true
            } -> "${coupon.code} is only for ${coupon.category}"
            else -> null
        }
        // Only this call checks the rules. The stored coupon is then read by cartCouponDiscount as
        // it is.
        if (reason == null) _appliedCoupon.value = coupon
        return reason
    }

    fun removeCoupon() {
        _appliedCoupon.value = null
    }

    /** Places the order for the checkout items; an order from the cart empties the cart. */
    fun placeOrder(
        name: String,
        phone: String,
        deliveryAddress: String,
        paymentMethod: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // The checks run in order: logged in, items present, then an address either passed in or
        // saved on the profile.
        val profile = userProfile.value ?: return onError("Please log in")
        val items = checkoutItems
        if (items.isEmpty()) return onError("Your cart is empty")
        if (deliveryAddress.isBlank() && profile.deliveryAddress.isBlank()) return onError("Please save a delivery address first")
        // Taken before launching, so the cart is emptied only if the order was placed from the
        // cart at the time of the call.
        val fromCart = _directBuyItem.value == null
        viewModelScope.launch {
            PlaceOrderAction(items, profile, name, phone, deliveryAddress, this@NipKartViewModel, paymentMethod, { orderId ->
                if (fromCart) items.forEach { removeFromCart(it.id) }
                onSuccess(orderId)
            }, onError).run()
        }
    }

    fun cancelOrder(orderId: String) {
        // The success toast shows only when the update worked. A failure gets launchResult's toast
        // instead.
        launchResult("Failed to cancel order", { repository.update("orders", orderId, mapOf("status" to Order.STATUS_CANCELLED)) }) {
            if (it) showToast("Order cancelled")
        }
    }

    fun deleteOrder(orderId: String) {
        launchResult("Failed to delete order", { repository.delete("orders", orderId) })
    }

    /** Sets the order's status and tracking note and tells the customer. */
    fun updateOrderStatus(order: Order, status: String, trackingNote: String, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to update order", {
            // The customer is notified only after the status update succeeds. onSuccess returns
            // the update's Result, so onResult reflects the update, not the notification.
            repository.update("orders", order.id, mapOf("status" to status, "trackingNote" to trackingNote)).onSuccess {
                repository.addNotification(
                    AppNotification(
                        userId = order.customerId,
                        title = "Order ${order.getDisplayOrderNumber()} is $status",
                        message = trackingNote.ifBlank { "Your order status is now $status." },
                        type = AppNotification.TYPE_ORDER,
                        relatedId = order.id
                    )
                )
            }
        }, onResult)
    }

    fun assignCoupon(
        code: String,
        customerId: String,
        customerName: String,
        category: String,
        minOrderAmount: Double,
        discountAmount: Double,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            CouponAssignment(code, customerId, customerName, category, minOrderAmount, discountAmount, this@NipKartViewModel, onSuccess, onError).assign()
        }
    }

    // ── Notifications ────────────────────────────────────────────────────

    fun markNotificationRead(notificationId: String) {
        launchResult("Failed to update notification", { repository.update("notifications", notificationId, mapOf("isRead" to true)) })
    }

    fun deleteNotification(notificationId: String) {
        launchResult("Failed to delete notification", { repository.delete("notifications", notificationId) })
    }

    fun clearAllNotifications() {
        // One delete is launched per notification, so a failing delete toasts without stopping the
        // others.
        _notifications.value.forEach { deleteNotification(it.id) }
    }

    // ── Support chat ─────────────────────────────────────────────────────

    private var chatJob: Job? = null

    /**
     * Shows the conversation's messages while it is open (an empty id closes it). Each time they
     * change, the other side's messages in it are marked seen and this side's unread count is 0.
     */
    fun listenToChatMessages(conversationId: String) {
        // Cancels the previous job so that only one conversation is collected at a time.
        chatJob?.cancel()
        chatJob = viewModelScope.launch {
            val collector = ChatMessagesCollector(this@NipKartViewModel)
            repository.getConversationMessagesFlow(conversationId).collect { messages ->
                collector.emit(messages)
                // Marking runs after the messages are emitted. An empty id skips it. The admin
                // flag tells the repository which side is reading.
                if (conversationId.isNotEmpty()) repository.markConversationSeen(conversationId, messages, userProfile.value?.isAdmin() == true)
            }
        }
    }

    fun sendSupportMessage(conversationId: String, text: String, imageUrl: String? = null) {
        val profile = userProfile.value ?: return
        // A message needs either text or an image.
        if (text.isBlank() && imageUrl.isNullOrBlank()) return
        viewModelScope.launch {
            SendSupportMessageAction(profile, this@NipKartViewModel, conversationId, text.trim(), imageUrl).run()
            // An admin's reply tells the customer, whose uid is the conversation's id.
            if (profile.isAdmin()) {
                // Falls back to "Sent you an image" when the trimmed text is blank.
                repository.addNotification(
                    AppNotification(
                        userId = conversationId,
                        title = "Support replied",
                        message = text.trim().ifBlank { "Sent you an image" },
                        type = AppNotification.TYPE_SUPPORT,
                        relatedId = conversationId
                    )
                )
            }
        }
    }

    fun editSupportMessage(conversationId: String, messageId: String, newText: String) {
        launchResult("Failed to edit message", { repository.editSupportMessage(conversationId, messageId, newText) })
    }

    fun deleteSupportMessage(conversationId: String, messageId: String) {
        launchResult("Failed to delete message", { repository.deleteSupportMessage(conversationId, messageId) })
    }

    fun deleteSupportConversation(conversationId: String) {
        launchResult("Failed to delete conversation", { repository.deleteSupportConversation(conversationId) })
    }

    // ── Admin: catalogue ─────────────────────────────────────────────────

    fun saveProduct(product: Product, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to save product", { repository.save("products", product.id, product) }, onResult)
    }

    fun deleteProduct(productId: String) {
        launchResult("Failed to delete product", { repository.delete("products", productId) })
    }

    fun updateProductStock(productId: String, stock: Int) {
        launchResult("Failed to update stock", {
            // The status follows the stock: 0 or less is out of stock.
            repository.update("products", productId, mapOf(
                "stockQuantity" to stock,
                "status" to if (stock > 0) Product.STATUS_IN_STOCK else Product.STATUS_OUT_OF_STOCK
            ))
        })
    }

    fun importProducts(newProducts: List<Product>, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to import products", {
            // getOrThrow stops at the first failed save. Earlier saves stay, and the error becomes
            // the toast.
            runCatching { newProducts.forEach { repository.save("products", it.id, it).getOrThrow() } }
        }, onResult)
    }

    fun deleteProductReview(reviewId: String, productId: String) {
        launchResult("Failed to delete review", { repository.delete("reviews", reviewId) }) {
            if (it) showToast("Review deleted")
        }
    }

    fun saveCategory(category: Category, onResult: (Boolean) -> Unit = {}) {
        // A blank id is derived from the trimmed name through ProductCsvHelper.categoryIdOf.
        launchResult("Failed to save category", { repository.save("categories", category.id.ifBlank { ProductCsvHelper.categoryIdOf(category.name.trim()) }, category) }, onResult)
    }

    fun deleteCategory(categoryId: String) {
        launchResult("Failed to delete category", { repository.delete("categories", categoryId) })
    }

    /**
     * Returns without writing for a category that is not found, or one already at the first
     * (moving up) or last (moving down) position.
     */
    private fun moveCategory(category: Category, step: Int, order: Comparator<Category>) {
        val sorted = categories.value.sortedWith(order).toMutableList()
        val from = sorted.indexOfFirst { it.id == category.id }
        val to = from + step
        if (from < 0 || to !in sorted.indices) return
        // For example, sorted [A(0), B(0), C(1)] with C moving up becomes [A, C, B]. Only B's
        // order changes, from 0 to 2, so only B is written.
        sorted.add(to, sorted.removeAt(from))
        // Every category is given its position, so equal display orders cannot block the move.
        sorted.forEachIndexed { position, item ->
            if (item.displayOrder != position) {
                // Each changed position is its own launch, so each failure toasts on its own.
                launchResult("Failed to move category", { repository.update("categories", item.id, mapOf("displayOrder" to position)) })
            }
        }
    }

    fun moveCategoryUp(category: Category) =
        moveCategory(category, -1, MoveCategoryUpNameComparator(MoveCategoryUpDisplayOrderComparator()))

    fun moveCategoryDown(category: Category) =
        moveCategory(category, 1, MoveCategoryDownNameComparator(MoveCategoryDownDisplayOrderComparator()))

    // ── Admin: banners, offers, sellers, users ──────────────────────────

    fun saveBanner(banner: PromoBanner, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to save banner", { repository.save("banners", banner.id, banner) }, onResult)
    }

    fun deleteBanner(bannerId: String) {
        launchResult("Failed to delete banner", { repository.delete("banners", bannerId) })
    }

    fun saveOffer(offer: Offer, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to save offer", { repository.save("offers", offer.id, offer) }, onResult)
    }

    fun deleteOffer(offerId: String) {
        launchResult("Failed to delete offer", { repository.delete("offers", offerId) })
    }

    fun saveSeller(seller: Seller, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to save seller", { repository.save("sellers", seller.id, seller) }, onResult)
    }

    fun deleteSeller(sellerId: String) {
        launchResult("Failed to delete seller", { repository.delete("sellers", sellerId) })
    }

    fun updateSellerStatus(sellerId: String, status: String) {
        launchResult("Failed to update seller", { repository.update("sellers", sellerId, mapOf("status" to status)) })
    }

    fun updateUserStatus(uid: String, status: String) {
        launchResult("Failed to update user", { repository.update("users", uid, mapOf("status" to status)) })
    }

    fun updateUserRole(uid: String, role: String) {
        launchResult("Failed to update user", { repository.update("users", uid, mapOf("role" to role)) })
    }

    fun updateUserMemberStatus(uid: String, isMember: Boolean) {
        launchResult("Failed to update user", {
            // Writes the boolean and its text form together so the two stay in step.
            repository.update("users", uid, mapOf("isMember" to isMember, "memberStatus" to if (isMember) "member" else "regular"))
        })
    }

    fun creditEventPrizeCoins(user: UserProfile, amount: Int, eventName: String, adminNote: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            val result = repository.creditEventPrizeCoins(user, amount, eventName, adminNote)
            // The toast shows only on success. The error text goes to the caller instead.
            if (result.isSuccess) showToast("$amount coins credited to ${user.name}")
            onResult(result.isSuccess, result.exceptionOrNull()?.localizedMessage)
        }
    }

    // ── Seller shop and settings ─────────────────────────────────────────

    fun saveShopInventory(inventory: ShopInventory, onResult: (Boolean) -> Unit = {}) {
        launchResult("Failed to save to shop", { repository.save("shopInventories", inventory.id, inventory) }, onResult)
    }

    fun deleteShopInventory(inventoryId: String) {
        launchResult("Failed to delete item", { repository.delete("shopInventories", inventoryId) })
    }

    fun saveDeliveryGstSettings(settings: DeliveryGstSettings, onResult: (Boolean) -> Unit = {}) {
        // All settings are kept in the single "deliveryGst" document of "settings".
        launchResult("Failed to save settings", { repository.save("settings", "deliveryGst", settings) }, onResult)
    }

    // ── Admin: fixed categories ─────────────────────────────────────────

    /**
     * Sets [fixed] as the categories, in its order: a current category of the same name keeps its
     * id (and its image and Bangla name where the fixed one has none); the others are deleted.
     */
    fun setFixedCategories(fixed: List<Category>, onResult: (Boolean) -> Unit = {}) {
        // Snapshot taken before the launch, so the matching below uses categories as they were at
        // the call.
        val current = categories.value
        launchResult("Failed to set categories", {
            runCatching {
                // Deletes come first: current categories whose name matches no fixed name,
                // ignoring case.
                current.filter { old -> fixed.none { it.name.equals(old.name, ignoreCase = true) } }
                    .forEach { repository.delete("categories", it.id).getOrThrow() }
                // Each fixed category's position becomes its displayOrder, so the list order is
                // the display order.
                fixed.forEachIndexed { position, category ->
                    val old = current.find { it.name.equals(category.name, ignoreCase = true) }
                    val merged = category.copy(
                        id = old?.id ?: ProductCsvHelper.categoryIdOf(category.name.trim()),
                        banglaName = category.banglaName.ifBlank { old?.banglaName ?: "" },
                        imageUrl = category.imageUrl.ifBlank { old?.imageUrl ?: "" },
                        displayOrder = position
                    )
                    // getOrThrow stops at the first failure. Deletes and saves made before it
                    // remain.
                    repository.save("categories", merged.id, merged).getOrThrow()
                }
            }
        }, onResult)
    }
}
