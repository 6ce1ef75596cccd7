// Stand-in for Firebase Cloud Firestore's listener types (not served by any registry here).
package com.google.firebase.firestore

/** Receives a snapshot (or, never in this stand-in, an error) at registration and after writes. */
fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

/** Returned by addSnapshotListener; remove() stops further calls. */
fun interface ListenerRegistration {
    fun remove()
}
