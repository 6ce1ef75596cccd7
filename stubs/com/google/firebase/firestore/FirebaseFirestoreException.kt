// Stand-in for Firebase Cloud Firestore's FirebaseFirestoreException (not served by any registry
// here): the error that failed Tasks carry, with its status code.
package com.google.firebase.firestore

class FirebaseFirestoreException(
    message: String,
    val code: Code,
    cause: Throwable? = null
) : Exception(message, cause) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }
}
