// Stand-in for Firebase Cloud Firestore's write operations (not served by any registry here):
// set, merge, update and delete as functions from a document's old fields to its new ones.
package com.google.firebase.firestore

internal sealed class Write(val path: String) {

    /** The document's fields after this write, or null when it no longer exists. */
    abstract fun apply(current: Map<String, Any?>?): Map<String, Any?>?

    class Set(path: String, private val data: Map<String, Any?>, private val merge: Boolean) : Write(path) {
        override fun apply(current: Map<String, Any?>?): Map<String, Any?> =
            mergeFields(if (merge) current.orEmpty() else emptyMap(), data)
    }

    class Update(path: String, fields: Map<String, Any?>) : Write(path) {
        private val fields: Map<String, Any?> =
            fields.entries.associate { (key, value) -> key to FirestoreValues.encode(value) }

        override fun apply(current: Map<String, Any?>?): Map<String, Any?> {
            if (current == null) {
                throw FirebaseFirestoreException(
                    "No document to update: $path",
                    FirebaseFirestoreException.Code.NOT_FOUND
                )
            }
            val result = FirestoreValues.copyMap(current)
            for ((fieldPath, value) in fields) {
                val parts = fieldPath.split('.')
                var target: MutableMap<String, Any?> = result
                for (part in parts.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    val next = target[part] as? MutableMap<String, Any?> ?: LinkedHashMap()
                    target[part] = next
                    target = next
                }
                putResolved(target, parts.last(), value)
            }
            return result
        }
    }

    class Delete(path: String) : Write(path) {
        override fun apply(current: Map<String, Any?>?): Map<String, Any?>? = null
    }

    companion object {
        /** The (field, value, field, value, ...) arguments of the vararg update forms as a map. */
        fun pairs(field: String, value: Any?, more: Array<out Any?>): Map<String, Any?> {
            require(more.size % 2 == 0) {
                "Invalid data. Fields and values must come in pairs, but ${more.size + 2} arguments were given"
            }
            val result = LinkedHashMap<String, Any?>()
            result[field] = value
            for (i in more.indices step 2) {
                val key = more[i] as? String
                    ?: throw IllegalArgumentException("Invalid data. Field names must be Strings, not ${more[i]}")
                result[key] = more[i + 1]
            }
            return result
        }

        /**
         * [incoming] laid over [base]: nested maps are merged key by key, FieldValues are applied to
         * the old value, anything else replaces it.
         */
        fun mergeFields(base: Map<String, Any?>, incoming: Map<String, Any?>): Map<String, Any?> {
            val result = LinkedHashMap(base)
            for ((key, value) in incoming) {
                val old = result[key]
                if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    result[key] = mergeFields(old as? Map<String, Any?> ?: emptyMap(), value as Map<String, Any?>)
                } else {
                    putResolved(result, key, value)
                }
            }
            return result
        }

        private fun putResolved(target: MutableMap<String, Any?>, key: String, value: Any?) {
            when (value) {
                is FieldValue -> target[key] = value.applyTo(target[key])
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    target[key] = mergeFields(emptyMap(), value as Map<String, Any?>)
                }
                else -> target[key] = value
            }
        }
    }
}
