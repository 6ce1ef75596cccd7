// Stand-in for Firebase Cloud Firestore's Query (not served by any registry here): an immutable
// description of filters and orderings, evaluated against the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    internal val filters: List<Filter> = emptyList(),
    internal val orders: List<Pair<String, Direction>> = emptyList()
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        copy(filters = filters + Filter(field, Filter.Op.EQUAL, FirestoreValues.encode(value)))

    /**
     * Unlike Firestore, which throws IllegalArgumentException for an empty or over-long values
     * list, this stub accepts any list, and an empty one matches no document.
     */
    fun whereIn(field: String, values: List<Any?>): Query =
        copy(filters = filters + Filter(field, Filter.Op.IN, FirestoreValues.encode(values)))

    fun orderBy(field: String, direction: Direction): Query = copy(orders = orders + (field to direction))

    fun get(): Task<QuerySnapshot> = firestore.getQuery(this)

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(this, listener)

    private fun copy(
        filters: List<Filter> = this.filters,
        orders: List<Pair<String, Direction>> = this.orders
    ) = Query(firestore, collectionPath, filters, orders)

    internal class Filter(val field: String, val op: Op, val value: Any?) {
        enum class Op { EQUAL, IN }

        fun matches(data: Map<String, Any?>): Boolean {
            if (!FirestoreValues.contains(data, field)) return false
            val actual = FirestoreValues.lookup(data, field)
            return when (op) {
                Op.EQUAL -> FirestoreValues.valuesEqual(actual, value)
                Op.IN -> (value as List<*>).any { FirestoreValues.valuesEqual(actual, it) }
            }
        }
    }
}

/** A collection of documents; as a Query it yields all of them. */
class CollectionReference internal constructor(
    firestore: FirebaseFirestore,
    val path: String
) : Query(firestore, path) {

    /** A reference to a new document with a generated 20-character id. */
    fun document(): DocumentReference = DocumentReference(firestore, "$path/${AutoId.next()}")

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.checkDocumentPath("$path/$documentPath"))

    override fun equals(other: Any?) = other is CollectionReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "CollectionReference($path)"
}

internal object AutoId {
    private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = java.security.SecureRandom()

    fun next(): String = buildString { repeat(20) { append(CHARS[random.nextInt(CHARS.length)]) } }
}
