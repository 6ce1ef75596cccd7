/*
 * Streams the messages of one support conversation, oldest first, into a coroutine producer scope
 * via a Firestore snapshot listener on its messages subcollection. Each snapshot is rebuilt into
 * `SupportMessage` values, dropping messages older than seven days. The listener is removed when
 * the channel closes.
 */
package com.example.data.remote

import com.example.data.model.SupportMessage
import com.google.firebase.firestore.Query
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ConversationMessagesProducer(
    private val conversationId: String,
    private val repository: FirebaseRepository
) {
    suspend operator fun invoke(scope: ProducerScope<List<SupportMessage>>) {
        // An empty conversation id sends one empty list and waits for cancellation without
        // querying.
        if (conversationId.isEmpty()) {
            scope.trySend(emptyList())
            scope.awaitClose { }
            return
        }
        val query = repository.firestore
            .collection("conversations")
            .document(conversationId)
            .collection("messages")
            .orderBy("timestamp", Query.Direction.ASCENDING)
        
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                // Errors are not logged; collectors simply receive an empty list.
                scope.trySend(emptyList())
                return@addSnapshotListener
            }

            // The cutoff is recomputed on every snapshot: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms
            // before now.
            val oneWeekCutoff = System.currentTimeMillis() - (7L * 24 * 60 * 60 * 1000)

            val messages = snapshot?.documents?.mapNotNull { doc ->
                val timestamp = doc.getLong("timestamp") ?: System.currentTimeMillis()
                // A message without a timestamp gets the current time, so it always passes the
                // cutoff. An eight-day-old message falls before the cutoff and is skipped.
                if (timestamp < oneWeekCutoff) return@mapNotNull null
                SupportMessage(
                    id = doc.id,
                    conversationId = conversationId,
                    senderId = doc.getString("senderId") ?: "",
                    senderName = doc.getString("senderName") ?: "",
                    senderRole = doc.getString("senderRole") ?: "customer",
                    text = doc.getString("text") ?: "",
                    imageUrl = doc.getString("imageUrl") ?: "",
                    timestamp = timestamp,
                    isSeen = doc.getBoolean("isSeen") ?: false
                )
            } ?: emptyList()
            
            scope.trySend(messages)
        }
        // Unregisters the listener once the collector stops.
        scope.awaitClose { registration.remove() }
    }
}
