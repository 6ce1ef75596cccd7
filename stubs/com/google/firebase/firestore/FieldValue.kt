// Stand-in for Firebase Cloud Firestore's FieldValue (not served by any registry here): markers
// for writes that depend on the stored value. serverTimestamp() is stored as epoch millis (Long).
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {

    /** The new value of a field that held [previous]; [REMOVE] deletes the field. */
    internal abstract fun applyTo(previous: Any?): Any?

    private object Delete : FieldValue() {
        override fun applyTo(previous: Any?): Any? = REMOVE
    }

    private object ServerTimestamp : FieldValue() {
        override fun applyTo(previous: Any?): Any? = System.currentTimeMillis()
    }

    private class Increment(private val operand: Number) : FieldValue() {
        override fun applyTo(previous: Any?): Any? = when {
            previous !is Number -> operand
            previous is Long && operand is Long -> previous + operand
            else -> previous.toDouble() + operand.toDouble()
        }
    }

    private class ArrayUnion(private val elements: List<Any?>) : FieldValue() {
        override fun applyTo(previous: Any?): Any? {
            val result = ArrayList((previous as? List<*>).orEmpty())
            for (element in elements) {
                if (result.none { FirestoreValues.valuesEqual(it, element) }) result.add(element)
            }
            return result
        }
    }

    private class ArrayRemove(private val elements: List<Any?>) : FieldValue() {
        override fun applyTo(previous: Any?): Any? =
            (previous as? List<*>).orEmpty().filter { old -> elements.none { FirestoreValues.valuesEqual(old, it) } }
    }

    companion object {
        internal val REMOVE = Any()

        @JvmStatic
        fun delete(): FieldValue = Delete

        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp

        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)

        @JvmStatic
        fun increment(l: Double): FieldValue = Increment(l)

        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnion(elements.map { FirestoreValues.encode(it) })

        @JvmStatic
        fun arrayRemove(vararg elements: Any?): FieldValue = ArrayRemove(elements.map { FirestoreValues.encode(it) })
    }
}
