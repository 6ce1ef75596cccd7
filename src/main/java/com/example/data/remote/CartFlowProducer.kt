/*
 * Streams a user's cart as live lists into a coroutine producer scope by listening to the items
 * subcollection under `carts/{userId}`. Each snapshot is turned into `CartItem` values and sent.
 * The Firestore listener is removed once the channel closes.
 */
package com.example.data.remote

import android.util.Log
import com.example.data.model.CartItem
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class CartFlowProducer(
    private val userId: String,
    private val repository: FirebaseRepository
) {
    suspend operator fun invoke(scope: ProducerScope<List<CartItem>>) {
        // With no user id there is nothing to listen to, so one empty list is sent and the scope
        // stays open until the collector cancels.
        if (userId.isEmpty()) {
            scope.trySend(emptyList())
            scope.awaitClose { }
            return
        }
        val ref = repository.firestore
            .collection("carts")
            .document(userId)
            .collection("items")
        val registration = ref.addSnapshotListener { snapshot, error ->
            if (error != null) {
                Log.e("FirebaseRepository", "Cart listener error", error)
                // On a listener error, collectors receive an empty list.
                scope.trySend(emptyList())
                return@addSnapshotListener
            }
            // Missing fields fall back to defaults: `quantity` 1, `maxStock` 99, `price` 0.0 and
            // empty strings. A null snapshot yields an empty list.
            val items = snapshot?.documents?.map { doc ->
                CartItem(
                    id = doc.id,
                    productId = doc.getString("productId") ?: "",
                    title = doc.getString("title") ?: "",
                    price = doc.getDouble("price") ?: 0.0,
                    imageUrl = doc.getString("imageUrl") ?: "",
                    quantity = (doc.getLong("quantity") ?: 1L).toInt(),
                    maxStock = (doc.getLong("maxStock") ?: 99L).toInt(),
                    selectedColor = doc.getString("selectedColor") ?: "",
                    selectedSize = doc.getString("selectedSize") ?: "",
                    variationName = doc.getString("variationName") ?: ""
                )
            } ?: emptyList()
            scope.trySend(items)
        }
        // Suspends until the flow is closed or cancelled, then unregisters the listener so no
        // further snapshots are delivered.
        scope.awaitClose { registration.remove() }
    }
}
