/*
 * Shared backend helpers for the tests. reset signs out and wipes auth and Firestore data. signUp
 * and seed write through Firebase and block with runBlocking and await until each task completes.
 * idle drains the main looper so queued callbacks run. Tests call reset first, then seed data and
 * sign up before they build a view model or launch an activity.
 */
package com.example

import android.os.Looper
import com.example.data.model.UserProfile
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.robolectric.Shadows.shadowOf

/** Test helpers: a clean in-memory backend, a signed-in user, and running the main looper. */
object TestShop {
    val firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    fun reset() {
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().clearAllForTests()
        FirebaseFirestore.getInstance().clearAllForTests()
    }

    /** Creates an account with its users/{uid} profile and signs it in. */
    fun signUp(email: String = "rina@example.com", role: String = UserProfile.ROLE_CUSTOMER, name: String = "Rina"): UserProfile = runBlocking {
        // Every account gets the same password, and user!! assumes that account creation returned
        // a user.
        val uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").await().user!!.uid
        val profile = UserProfile(uid = uid, name = name, email = email, phone = "9800000000", role = role)
        firestore.collection("users").document(uid).set(profile).await()
        profile
    }

    fun seed(collection: String, id: String, data: Any) = runBlocking {
        firestore.collection(collection).document(id).set(data).await()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
