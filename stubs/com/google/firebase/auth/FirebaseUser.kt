// Stand-in for Firebase Authentication's user and sign-in result (not served by any registry
// here): a signed-up account as the app sees it.
package com.google.firebase.auth

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?
) {
    override fun equals(other: Any?) = other is FirebaseUser && other.uid == uid
    override fun hashCode() = uid.hashCode()
    override fun toString() = "FirebaseUser($uid, $email)"
}

interface AuthResult {
    val user: FirebaseUser?
}
