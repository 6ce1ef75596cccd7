/*
 * Wraps SnackbarHostState.showSnackbar, which suspends until the snackbar is dismissed.
 */
package com.example

import androidx.compose.material3.SnackbarHostState

private suspend fun showSnackbarMessage(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    snackbarHostState.showSnackbar(message)
}
