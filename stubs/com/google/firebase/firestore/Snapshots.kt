// Stand-in for Firebase Cloud Firestore's snapshots (not served by any registry here): copies of
// a document's fields, or of a query's documents, at one moment.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?
) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    /** All fields, or null when the document does not exist. */
    open val data: Map<String, Any?>? get() = fields?.let { FirestoreValues.copyMap(it) }

    /** The value at a field name or dotted path, or null. */
    private fun get(field: String): Any? = fields?.let { FirestoreValues.deepCopy(FirestoreValues.lookup(it, field)) }

    fun getString(field: String): String? = typed(field)

    fun getBoolean(field: String): Boolean? = typed(field)

    fun getLong(field: String): Long? = typed<Number>(field)?.toLong()

    fun getDouble(field: String): Double? = typed<Number>(field)?.toDouble()

    /** The document as an object of [valueType] (see FirestoreValues.decodeObject), or null if it does not exist. */
    open fun <T> toObject(valueType: Class<T>): T? =
        fields?.let { FirestoreValues.decodeObject(it, valueType, id, reference) }

    private inline fun <reified T> typed(field: String): T? {
        val value = get(field) ?: return null
        return value as? T
            ?: throw RuntimeException("Field '$field' is not a ${T::class.java.name} (it is ${value.javaClass.name})")
    }

    override fun toString() = "DocumentSnapshot(${reference.path}, $fields)"
}

/** A document that a query returned; it always exists. */
class QueryDocumentSnapshot internal constructor(
    reference: DocumentReference,
    fields: Map<String, Any?>
) : DocumentSnapshot(reference, fields) {

    override val data: Map<String, Any?> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val snapshots: List<QueryDocumentSnapshot>) {

    val documents: List<DocumentSnapshot> get() = snapshots
}
