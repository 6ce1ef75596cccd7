/*
 * Wraps Firestore and Firebase Auth for the app. Stream methods turn collection or document
 * listeners into Flows that emit again on every change. Suspend methods run auth calls and writes
 * and wrap any failure in a Result. Most list streams go through listFlow, whose parsers usually
 * copy the document id into the model, and some then pass through sorted, which re-sorts each
 * emitted list on the client. Support-chat writes touch both a conversation document (preview,
 * timestamp, unread counters) and its messages subcollection, so those methods update both. The
 * repository keeps no state besides the two SDK instances.
 */
package com.example.data.remote

import com.example.data.model.AppNotification
import com.example.data.model.CartItem
import com.example.data.model.Category
import com.example.data.model.CoinSource
import com.example.data.model.CoinTransaction
import com.example.data.model.Coupon
import com.example.data.model.DeliveryGstSettings
import com.example.data.model.Offer
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.data.model.PromoBanner
import com.example.data.model.Seller
import com.example.data.model.ShopInventory
import com.example.data.model.SupportConversation
import com.example.data.model.SupportMessage
import com.example.data.model.UserProfile
import com.example.data.model.WishlistItem
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * All reads and writes of the shop's data. Collections: users, products, categories, sellers,
 * orders, coupons, notifications, banners, offers, reviews, shopInventories, coinTransactions,
 * settings/deliveryGst, carts/{uid}/items, wishlists/{uid}/items and
 * conversations/{id}/messages (one conversation per customer, its id the customer's uid).
 */
class FirebaseRepository {
    /**
     * Every query, write and auth call below goes through these two default instances.
     */
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    // ── Streams ──────────────────────────────────────────────────────────

    private fun <T> listFlow(query: Query, parse: (DocumentSnapshot) -> T?): Flow<List<T>> = callbackFlow {
        // On a listener error the stream emits an empty list instead of failing. A document whose
        // parser throws or returns null is dropped, so one unreadable document does not empty the
        // whole list.
        val registration = query.addSnapshotListener { snapshot, error ->
            trySend(if (error != null) emptyList() else snapshot?.documents?.mapNotNull { runCatching { parse(it) }.getOrNull() } ?: emptyList())
        }
        // Runs when the collector cancels, and removes the Firestore listener so it stops
        // receiving snapshots.
        awaitClose { registration.remove() }
    }

    /**
     * Unlike the other parsers, this one does not copy the document id into the object, so the
     * object holds only what the document's fields contain.
     */
    private fun <T> objects(path: String, type: Class<T>): Flow<List<T>> =
        listFlow(firestore.collection(path)) { it.toObject(type) }

    fun getUserProfileFlow(uid: String): Flow<UserProfile?> = callbackFlow {
        // Emits null when the document does not exist or the listener reports an error, because
        // doc is then null. The uid argument replaces whatever uid the stored fields hold.
        val registration = firestore.collection("users").document(uid).addSnapshotListener { doc, _ ->
            trySend(doc?.takeIf { it.exists() }?.toObject(UserProfile::class.java)?.copy(uid = uid))
        }
        awaitClose { registration.remove() }
    }

    fun getProductsFlow(): Flow<List<Product>> =
        listFlow(firestore.collection("products")) { it.toObject(Product::class.java)?.copy(id = it.id) }

    /**
     * Sorting happens in the app on each emitted list, not in the Firestore query.
     */
    fun getCategoriesFlow(): Flow<List<Category>> =
        listFlow(firestore.collection("categories")) { it.toObject(Category::class.java)?.copy(id = it.id) }
            .sorted(CategoryNameTieBreakComparator(CategoryDisplayOrderComparator()))

    fun getSellersFlow(): Flow<List<Seller>> =
        listFlow(firestore.collection("sellers")) { it.toObject(Seller::class.java)?.copy(id = it.id) }

    /**
     * Uses the same parseOrderDoc that other callers use, so an unreadable order is skipped here
     * as well.
     */
    fun getAllOrdersFlow(): Flow<List<Order>> =
        listFlow(firestore.collection("orders")) { parseOrderDoc(it) }.sorted(AllOrdersByDateDescending())

    /**
     * The stream's body is a UserOrdersProducer, built from the user id and this repository and
     * invoked with the producer scope.
     */
    fun getUserOrdersFlow(userId: String): Flow<List<Order>> = callbackFlow { UserOrdersProducer(userId, this@FirebaseRepository)(this) }

    fun getCartFlow(userId: String): Flow<List<CartItem>> = callbackFlow { CartFlowProducer(userId, this@FirebaseRepository)(this) }

    /**
     * Goes through objects, so wishlist items carry no copied document id.
     */
    fun getWishlistFlow(userId: String): Flow<List<WishlistItem>> = objects("wishlists/$userId/items", WishlistItem::class.java)

    /**
     * whereIn matches notifications addressed either to this user or to "ALL", so broadcast
     * notifications reach every user. The client then sorts them newest first by timestamp.
     */
    fun getUserNotificationsFlow(userId: String): Flow<List<AppNotification>> =
        listFlow(firestore.collection("notifications").whereIn("userId", listOf(userId, "ALL"))) {
            it.toObject(AppNotification::class.java)?.copy(id = it.id)
        }.sorted(compareByDescending { it.timestamp })

    /**
     * Filters only on customerId and not on isUsed, so coupons already marked used are included.
     */
    fun getCouponsForCustomerFlow(customerId: String): Flow<List<Coupon>> =
        listFlow(firestore.collection("coupons").whereEqualTo("customerId", customerId)) {
            it.toObject(Coupon::class.java)?.copy(id = it.id)
        }

    fun getConversationMessagesFlow(conversationId: String): Flow<List<SupportMessage>> =
        callbackFlow { ConversationMessagesProducer(conversationId, this@FirebaseRepository)(this) }

    /**
     * Ordered by Firestore itself, newest lastTimestamp first. An orderBy query leaves out any
     * document that lacks that field.
     */
    fun getConversationsFlow(): Flow<List<SupportConversation>> =
        listFlow(firestore.collection("conversations").orderBy("lastTimestamp", Query.Direction.DESCENDING)) {
            it.toObject(SupportConversation::class.java)?.copy(id = it.id)
        }

    /**
     * Each profile's uid comes from its document id.
     */
    fun getAllCustomersFlow(): Flow<List<UserProfile>> =
        listFlow(firestore.collection("users")) { it.toObject(UserProfile::class.java)?.copy(uid = it.id) }

    fun getBannersFlow(): Flow<List<PromoBanner>> =
        listFlow(firestore.collection("banners")) { it.toObject(PromoBanner::class.java)?.copy(id = it.id) }

    fun getOffersFlow(): Flow<List<Offer>> =
        listFlow(firestore.collection("offers")) { it.toObject(Offer::class.java)?.copy(id = it.id) }

    fun getAllReviewsFlow(): Flow<List<ProductReview>> =
        listFlow(firestore.collection("reviews")) { it.toObject(ProductReview::class.java)?.copy(id = it.id) }
            .sorted(ProductReviewsByCreatedAtDescending())

    fun getShopInventoriesFlow(): Flow<List<ShopInventory>> = objects("shopInventories", ShopInventory::class.java)

    fun getDeliveryGstSettingsFlow(): Flow<DeliveryGstSettings> = callbackFlow {
        // A missing document or a listener error yields a default DeliveryGstSettings, so
        // collectors receive a value and never null.
        val registration = firestore.document("settings/deliveryGst").addSnapshotListener { doc, _ ->
            trySend(doc?.takeIf { it.exists() }?.toObject(DeliveryGstSettings::class.java) ?: DeliveryGstSettings())
        }
        awaitClose { registration.remove() }
    }

    /**
     * Builds a cold flow that collects the upstream and emits a sorted copy of each list as it
     * arrives.
     */
    private fun <T> Flow<List<T>>.sorted(comparator: Comparator<in T>): Flow<List<T>> =
        kotlinx.coroutines.flow.flow { collect { emit(it.sortedWith(comparator)) } }

    /** An order and its items from an orders document; null when the document cannot be read. */
    fun parseOrderDoc(doc: DocumentSnapshot): Order? =
        runCatching { doc.toObject(Order::class.java)?.copy(id = doc.id) }.getOrNull()

    // ── Auth ─────────────────────────────────────────────────────────────

    suspend fun signIn(email: String, password: String): Result<String> = runCatching {
        // The email is trimmed, but the password is passed exactly as typed. A null user makes !!
        // throw, and runCatching turns that into a failed Result.
        auth.signInWithEmailAndPassword(email.trim(), password).await().user!!.uid
    }

    suspend fun register(name: String, email: String, phone: String, password: String): Result<UserProfile> = runCatching {
        // The profile document is keyed by the new auth uid, so getUserProfileFlow(uid) and
        // getAllCustomersFlow both find it under that id.
        val uid = auth.createUserWithEmailAndPassword(email.trim(), password).await().user!!.uid
        val profile = UserProfile(uid = uid, name = name.trim(), email = email.trim(), phone = phone.trim())
        firestore.collection("users").document(uid).set(profile).await()
        profile
    }

    fun signOut() = auth.signOut()

    suspend fun sendPasswordResetEmail(email: String): Result<Unit> = runCatching {
        // Trims the email the same way signIn does.
        auth.sendPasswordResetEmail(email.trim()).await()
    }

    // ── Writes ───────────────────────────────────────────────────────────

    /** Writes [data] under [collection]/[id], or under a new id when [id] is blank; gives the id. */
    suspend fun save(collection: String, id: String, data: Any): Result<String> = runCatching {
        // A blank id lets Firestore generate a new one. A given id overwrites that whole document,
        // because set without merge replaces all of its fields.
        val ref = if (id.isBlank()) firestore.collection(collection).document() else firestore.collection(collection).document(id)
        ref.set(data).await()
        ref.id
    }

    suspend fun update(collection: String, id: String, fields: Map<String, Any?>): Result<Unit> = runCatching {
        // Changes only the named fields. Firestore rejects an update to a missing document, which
        // comes back as a failed Result.
        firestore.collection(collection).document(id).update(fields).await()
    }

    suspend fun delete(collection: String, id: String): Result<Unit> = runCatching {
        // Deleting a document leaves any subcollections under it in place.
        firestore.collection(collection).document(id).delete().await()
    }

    /** Saves the order under a new id and marks its coupon used. */
    suspend fun createOrder(order: Order): Result<String> = runCatching {
        // The id is reserved before writing so that the stored order carries its own id in its
        // fields.
        val ref = firestore.collection("orders").document()
        ref.set(order.copy(id = ref.id)).await()
        // Runs only after the order is stored. It marks every coupon of this customer with the
        // same code as used, one update at a time.
        if (order.couponCode.isNotBlank()) {
            firestore.collection("coupons").whereEqualTo("customerId", order.customerId)
                .whereEqualTo("code", order.couponCode).get().await()
                .documents.forEach { it.reference.update("isUsed", true).await() }
        }
        ref.id
    }

    /**
     * A coupon with a blank id is saved under a new generated id, which becomes the Result value.
     */
    suspend fun createCoupon(coupon: Coupon): Result<String> = save("coupons", coupon.id, coupon)

    /**
     * Goes through save, so a blank notification id also gets a generated one.
     */
    suspend fun addNotification(notification: AppNotification): Result<String> = save("notifications", notification.id, notification)

    suspend fun sendSupportMessage(
        conversationId: String,
        senderUid: String,
        senderName: String,
        senderRole: String,
        messageText: String,
        imageUrl: String?,
        profile: UserProfile
    ): Result<Unit> = runCatching {
        val now = System.currentTimeMillis()
        val conversation = firestore.collection("conversations").document(conversationId)
        // Only the exact role "customer" counts as the customer. Any other role raises
        // unreadByCustomer instead of unreadByAdmin.
        val fromCustomer = senderRole == "customer"
        // The id is also stored as a field. FieldValue.increment starts from 0 when the counter
        // field does not exist yet, and the merge set creates the conversation document on a first
        // message.
        val fields = mutableMapOf<String, Any?>(
            "id" to conversationId, "lastMessage" to messageText, "lastTimestamp" to now,
            (if (fromCustomer) "unreadByAdmin" else "unreadByCustomer") to FieldValue.increment(1L)
        )
        // Contact fields are written only for customer messages, so an admin reply does not
        // overwrite them with the admin's profile.
        if (fromCustomer) {
            fields += mapOf(
                "customerId" to profile.uid, "customerName" to profile.name,
                "customerEmail" to profile.email, "customerPhone" to profile.phone
            )
        }
        // The unread count is raised before the message is written, so a reader that has the
        // conversation open, and zeroes its count on each new message, always comes after it.
        conversation.set(fields, SetOptions.merge()).await()
        conversation.collection("messages").document().set(
            mapOf(
                "senderId" to senderUid, "senderName" to senderName, "senderRole" to senderRole,
                "text" to messageText, "imageUrl" to (imageUrl ?: ""), "timestamp" to now, "isSeen" to false
            )
        ).await()
    }

    /** Marks the other side's messages as seen and sets the reader's own unread count to 0. */
    suspend fun markConversationSeen(conversationId: String, messages: List<SupportMessage>, byAdmin: Boolean): Result<Unit> = runCatching {
        val conversation = firestore.collection("conversations").document(conversationId)
        // For an admin reader this picks unseen messages whose role is not "admin". For a customer
        // reader it picks only unseen "admin" messages. Each one is updated in turn.
        messages.filter { !it.isSeen && (it.senderRole == "admin") != byAdmin }
            .forEach { conversation.collection("messages").document(it.id).update("isSeen", true).await() }
        // The reader's counter is set to 0, not decremented, and only after every selected message
        // has been marked.
        conversation.update(if (byAdmin) "unreadByAdmin" else "unreadByCustomer", 0).await()
    }

    suspend fun editSupportMessage(conversationId: String, messageId: String, newText: String): Result<Unit> =
        update("conversations/$conversationId/messages", messageId, mapOf("text" to newText))

    /** Deletes the message; the conversation's preview then shows the message now last. */
    suspend fun deleteSupportMessage(conversationId: String, messageId: String): Result<Unit> = runCatching {
        // getOrThrow stops here when the delete fails, leaving the preview unchanged.
        delete("conversations/$conversationId/messages", messageId).getOrThrow()
        val conversation = firestore.collection("conversations").document(conversationId)
        // Finds the newest remaining message by timestamp. When no message is left, the preview
        // becomes an empty string.
        val last = conversation.collection("messages").orderBy("timestamp", Query.Direction.DESCENDING).get().await().documents.firstOrNull()
        conversation.update("lastMessage", last?.getString("text") ?: "").await()
    }

    suspend fun deleteSupportConversation(conversationId: String): Result<Unit> = runCatching {
        val conversation = firestore.collection("conversations").document(conversationId)
        // Messages are deleted one by one before the parent, because deleting a Firestore document
        // does not remove its subcollection.
        conversation.collection("messages").get().await().documents.forEach { it.reference.delete().await() }
        conversation.delete().await()
    }

    /** Adds the coins to the user's balance and records the credit. */
    suspend fun creditEventPrizeCoins(user: UserProfile, amount: Int, eventName: String, adminNote: String): Result<Unit> = runCatching {
        // Both counters grow by the same amount, and a negative amount lowers both. The update
        // fails when the user document is missing, and then no transaction is recorded.
        firestore.collection("users").document(user.uid).update(
            mapOf("superCoins" to FieldValue.increment(amount.toLong()), "eventPrizeCoins" to FieldValue.increment(amount.toLong()))
        ).await()
        val transaction = CoinTransaction(
            userId = user.uid, amount = amount, source = CoinSource.EVENT_PRIZE,
            eventName = eventName, description = adminNote
        )
        firestore.collection("coinTransactions").document().set(transaction).await()
    }
}
