/*
 * Renders the sign-in form and a password-reset dialog, with every field, busy flag and message
 * kept in local remembered state. Login goes through viewModel.login, and its callback clears the
 * busy flag and then either calls onLoginSuccess with false or shows the error. The reset dialog
 * opens with the typed email copied in. It launches sendPasswordReset in the screen's coroutine
 * scope, handing over the dialog's state holders for it to write to. Each request has its own busy
 * flag, so a second tap while one is pending does nothing.
 */
package com.example.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.components.NeumorphicButton
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel
import kotlinx.coroutines.launch

/**
 * When no viewModel is passed, viewModel() returns the instance scoped to the nearest
 * ViewModelStoreOwner, so screens under the same owner share it.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: (Boolean) -> Unit,
    onNavigateToRegister: () -> Unit,
    viewModel: NipKartViewModel = viewModel()
) {
    // Held with remember, so the text survives recomposition but starts empty again whenever the
    // screen re-enters composition.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // isLoading both blocks a second login request and switches the button label. A null
    // errorMessage means no error line is drawn.
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Forgot-password dialog state, filled in by sendPasswordReset
    val showForgotPassword = remember { mutableStateOf(false) }
    // Kept apart from email, so editing the address inside the dialog leaves the login field
    // unchanged.
    val forgotPasswordEmail = remember { mutableStateOf("") }
    // isResetLoading blocks repeat sends. The two message holders are cleared before each send and
    // passed to sendPasswordReset together with it.
    val isResetLoading = remember { mutableStateOf(false) }
    val resetSuccessMessage = remember { mutableStateOf<String?>(null) }
    val resetErrorMessage = remember { mutableStateOf<String?>(null) }
    // The scope is tied to this composable, so a reset launched from it is cancelled if the login
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    // The scroll modifier lets the form move when it is taller than the screen, for example with
    // the keyboard open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("NipKart", color = NipKartBluePrimary, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold)
        Text("Login to your account", color = Color(0xFF64748B), fontSize = 14.sp)
        Spacer(Modifier.height(24.dp))

        NeumorphicCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = Color.White
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    label = { Text("Email") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(10.dp))
                // The transformation only masks what is drawn; password.value still holds the
                // plain text that is sent to login.
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth()
                )
                // Opening the dialog copies the current login email as a starting value and clears
                // any earlier result, so a reopened dialog never shows a stale message.
                TextButton(
                    onClick = {
                        forgotPasswordEmail.value = email.value
                        resetSuccessMessage.value = null
                        resetErrorMessage.value = null
                        showForgotPassword.value = true
                    },
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Text("Forgot Password?", color = NipKartBluePrimary, fontSize = 12.sp)
                }

                // Drawn only while non-null; a new login attempt clears it before the request
                // starts.
                errorMessage.value?.let {
                    Text(it, color = NipKartRed, fontSize = 12.sp)
                    Spacer(Modifier.height(8.dp))
                }

                NeumorphicButton(
                    text = if (isLoading.value) "Logging in..." else "Login",
                    onClick = {
                        if (!isLoading.value) {
                            // The check above makes taps while a request is pending do nothing.
                            // The flag is set before login is called, so the guard holds from the
                            // first tap.
                            isLoading.value = true
                            // Clears the last failure so only the outcome of this attempt can
                            // appear.
                            errorMessage.value = null
                            // The callback gets a success flag and an optional error text, and the
                            // busy flag is reset on both paths so the button works again.
                            viewModel.login(email.value, password.value) { success, error ->
                                isLoading.value = false
                                // Success always passes false to onLoginSuccess. A failure with a
                                // null error shows the fallback "Login failed".
                                if (success) onLoginSuccess(false) else errorMessage.value = error ?: "Login failed"
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        TextButton(onClick = onNavigateToRegister) {
            Text("New here? Create an account", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
        }
    }

    // Placed after the Column so it is drawn as a window over the form, and only while
    // showForgotPassword is true.
    if (showForgotPassword.value) {
        // Dismissing only hides the dialog; its email and messages stay until the next open resets
        // them.
        AlertDialog(
            onDismissRequest = { showForgotPassword.value = false },
            title = { Text("Reset Password") },
            text = {
                Column {
                    OutlinedTextField(
                        value = forgotPasswordEmail.value,
                        onValueChange = { forgotPasswordEmail.value = it },
                        label = { Text("Registered Email") },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    resetSuccessMessage.value?.let {
                        Spacer(Modifier.height(8.dp))
                        Text(it, color = NipKartSuccess, fontSize = 12.sp)
                    }
                    resetErrorMessage.value?.let {
                        Spacer(Modifier.height(8.dp))
                        Text(it, color = NipKartRed, fontSize = 12.sp)
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        if (!isResetLoading.value) {
                            // Same guard pattern as login: while a send is running, further taps
                            // are ignored.
                            isResetLoading.value = true
                            resetSuccessMessage.value = null
                            resetErrorMessage.value = null
                            // The state holders are passed rather than their values, so
                            // sendPasswordReset can write results back and the dialog recomposes
                            // with them.
                            scope.launch {
                                sendPasswordReset(
                                    viewModel.repository,
                                    forgotPasswordEmail,
                                    isResetLoading,
                                    resetSuccessMessage,
                                    resetErrorMessage
                                )
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary)
                ) {
                    Text(if (isResetLoading.value) "Sending..." else "Send Reset Link")
                }
            },
            dismissButton = {
                TextButton(onClick = { showForgotPassword.value = false }) {
                    // Close only hides the dialog; a send already launched keeps running in the
                    // screen's scope.
                    Text("Close")
                }
            }
        )
    }
}
