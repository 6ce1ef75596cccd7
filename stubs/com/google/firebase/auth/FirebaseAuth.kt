// Stand-in for Firebase Authentication (not served by any registry here): email and password
// accounts kept in memory, with the members this project calls. Results are already-complete
// play-services Tasks; auth state listeners are called synchronously, outside the lock.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val user: FirebaseUser, val password: String)

    private val lock = Any()
    private val accounts = HashMap<String, Account>() // by email, trimmed and lower-cased as Firebase keeps it
    private val listeners = ArrayList<AuthStateListener>()
    private var signedIn: FirebaseUser? = null

    val currentUser: FirebaseUser? get() = synchronized(lock) { signedIn }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = synchronized(lock) {
            val key = checkEmail(email) ?: return invalidEmail()
            if (password.length < 6) {
                return Tasks.forException(
                    FirebaseAuthWeakPasswordException(
                        "ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]",
                        "Password should be at least 6 characters"
                    )
                )
            }
            if (accounts.containsKey(key)) {
                return Tasks.forException(
                    FirebaseAuthUserCollisionException(
                        "ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."
                    )
                )
            }
            val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), key, null)
            accounts[key] = Account(user, password)
            signedIn = user
            user
        }
        notifyListeners()
        return Tasks.forResult(SignInResult(user))
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = synchronized(lock) {
            val key = checkEmail(email) ?: return invalidEmail()
            val account = accounts[key] ?: return unknownUser()
            if (account.password != password) {
                return Tasks.forException(
                    FirebaseAuthInvalidCredentialsException(
                        "ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."
                    )
                )
            }
            signedIn = account.user
            account.user
        }
        notifyListeners()
        return Tasks.forResult(SignInResult(user))
    }

    /** Succeeds for a registered email (no mail is sent); fails for an unknown one. */
    fun sendPasswordResetEmail(email: String): Task<Void?> {
        val key = checkEmail(email) ?: return invalidEmail()
        val known = synchronized(lock) { accounts.containsKey(key) }
        return if (known) Tasks.forResult(null) else unknownUser()
    }

    fun signOut() {
        val changed = synchronized(lock) {
            val wasSignedIn = signedIn != null
            signedIn = null
            wasSignedIn
        }
        if (changed) notifyListeners()
    }

    /** Called at once with the current state, then on every sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(lock) { listeners.add(listener) }
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(lock) { listeners.remove(listener) }
    }

    /**
     * Test-only: forgets every account, signs out and drops every listener, so each test starts
     * with no users. The real SDK has no such call.
     */
    fun clearAllForTests() {
        synchronized(lock) {
            accounts.clear()
            listeners.clear()
            signedIn = null
        }
    }

    private fun notifyListeners() {
        synchronized(lock) { listeners.toList() }.forEach { it.onAuthStateChanged(this) }
    }

    private fun checkEmail(email: String): String? {
        val trimmed = email.trim()
        val at = trimmed.indexOf('@')
        if (at <= 0 || at == trimmed.length - 1 || trimmed.any { it.isWhitespace() }) return null
        return trimmed.lowercase()
    }

    private fun <T> invalidEmail(): Task<T> = Tasks.forException(
        FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
    )

    private fun <T> unknownUser(): Task<T> = Tasks.forException(
        FirebaseAuthInvalidUserException(
            "ERROR_USER_NOT_FOUND",
            "There is no user record corresponding to this identifier. The user may have been deleted."
        )
    )

    private class SignInResult(override val user: FirebaseUser) : AuthResult

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
