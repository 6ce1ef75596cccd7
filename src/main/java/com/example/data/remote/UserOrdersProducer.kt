/*
 * Streams a customer's orders, newest first, into a coroutine producer scope using a Firestore
 * listener on orders whose `customerId` matches. Each document is parsed by the repository, and
 * the listener is removed when the channel closes.
 */
package com.example.data.remote

import android.util.Log
import com.example.data.model.Order
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class UserOrdersProducer(
    private val userId: String,
    private val repository: FirebaseRepository
) {
    suspend operator fun invoke(scope: ProducerScope<List<Order>>) {
        // An empty user id sends one empty list and skips the query.
        if (userId.isEmpty()) {
            scope.trySend(emptyList())
            scope.awaitClose { }
            return
        }
        val query = repository.firestore
            .collection("orders")
            .whereEqualTo("customerId", userId)
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                Log.e("FirebaseRepository", "User orders listener error", error)
                scope.trySend(emptyList())
                return@addSnapshotListener
            }
            // Documents that `parseOrderDoc` returns null for are dropped. Sorting happens here
            // because the query has no `orderBy`.
            val orders = snapshot?.documents
                ?.mapNotNull { repository.parseOrderDoc(it) }
                ?.sortedWith(UserOrdersByDateDescending())
                ?: emptyList()
            scope.trySend(orders)
        }
        scope.awaitClose { registration.remove() }
    }
}
