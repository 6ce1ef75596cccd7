// Stand-in for Firebase Cloud Firestore's SetOptions (not served by any registry here): whether a
// set() replaces the document or merges into it.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        internal val overwrite = SetOptions(merge = false)
        private val mergeAll = SetOptions(merge = true)

        /** set() then keeps the fields it does not name, and merges nested maps key by key. */
        @JvmStatic
        fun merge(): SetOptions = mergeAll
    }
}
