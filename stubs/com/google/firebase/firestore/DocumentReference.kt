// Stand-in for Firebase Cloud Firestore's DocumentReference (not served by any registry here):
// a path into the in-memory store; every write returns an already-complete play-services Task.
// Data that cannot be stored throws IllegalArgumentException at the call, as in the real SDK.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(
    val firestore: FirebaseFirestore,
    val path: String
) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.checkCollectionPath("$path/$collectionPath"))

    /** Replaces the document with [data], a Map or an object mapped by its fields. */
    fun set(data: Any): Task<Void?> = set(data, SetOptions.overwrite)

    fun set(data: Any, options: SetOptions): Task<Void?> =
        firestore.commit(listOf(Write.Set(path, FirestoreValues.encodeDocument(data), options.merge)))

    /**
     * Updates fields of an existing document (the Task fails with NOT_FOUND otherwise); keys may
     * be dotted paths into nested maps.
     */
    fun update(data: Map<String, Any?>): Task<Void?> = firestore.commit(listOf(Write.Update(path, data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void?> =
        firestore.commit(listOf(Write.Update(path, Write.pairs(field, value, moreFieldsAndValues))))

    fun delete(): Task<Void?> = firestore.commit(listOf(Write.Delete(path)))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(this, listener)

    override fun equals(other: Any?) = other is DocumentReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}
