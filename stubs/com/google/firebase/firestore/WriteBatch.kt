// Stand-in for Firebase Cloud Firestore's WriteBatch (not served by any registry here): writes
// collected and then applied all together, or not at all when one of them fails.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Write>()
    private var committed = false

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = set(documentRef, data, SetOptions.overwrite)

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch =
        add(Write.Set(documentRef.path, FirestoreValues.encodeDocument(data), options.merge))

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch =
        add(Write.Update(documentRef.path, data))

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        add(Write.Update(documentRef.path, Write.pairs(field, value, moreFieldsAndValues)))

    fun delete(documentRef: DocumentReference): WriteBatch = add(Write.Delete(documentRef.path))

    fun commit(): Task<Void?> {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
        committed = true
        return firestore.commit(writes.toList())
    }

    private fun add(write: Write): WriteBatch {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
        writes.add(write)
        return this
    }
}
