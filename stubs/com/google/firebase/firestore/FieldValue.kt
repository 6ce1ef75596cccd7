// Stand-in for Firebase Cloud Firestore's FieldValue (not served by any registry here): markers
// for writes that depend on the stored value.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {

    /** The new value of a field that held [previous]. */
    internal abstract fun applyTo(previous: Any?): Any?

    private class Increment(private val operand: Number) : FieldValue() {
        override fun applyTo(previous: Any?): Any? = when {
            previous !is Number -> operand
            previous is Long && operand is Long -> previous + operand
            else -> previous.toDouble() + operand.toDouble()
        }
    }

    companion object {
        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)
    }
}
