/*
 * Trims the typed email, asks the repository to send a reset link, then clears the loading flag
 * before writing a success or error message into the caller's state holders.
 */
package com.example.ui.screens.auth

import androidx.compose.runtime.MutableState

import com.example.data.remote.FirebaseRepository

internal suspend fun sendPasswordReset(
    repository: FirebaseRepository,
    forgotPasswordEmail: MutableState<String>,
    isResetLoading: MutableState<Boolean>,
    resetSuccessMessage: MutableState<String?>,
    resetErrorMessage: MutableState<String?>
) {
    val normalizedEmail = forgotPasswordEmail.value.trim()
    val result = repository.sendPasswordResetEmail(normalizedEmail)
    isResetLoading.value = false
    result.onSuccess {
        // The message quotes the address as typed, untrimmed, not the value that was sent.
        resetSuccessMessage.value = "Password reset link sent to ${forgotPasswordEmail.value}! Please check your inbox or spam folder."
    }
    result.onFailure { e ->
        resetErrorMessage.value = e.localizedMessage ?: "Failed to send reset email. Please verify the email address."
    }
}
