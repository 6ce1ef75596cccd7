/*
 * Renders the registration form and submits name, email, phone and password to viewModel.register,
 * with each value held in remembered state. A busy flag ignores repeat submits and changes the
 * button label until the register callback clears it. On success onRegisterSuccess runs; otherwise
 * the returned error, or a fallback text, appears above the button. The fields are sent exactly as
 * typed, with no checks in this composable.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.components.NeumorphicButton
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.viewmodel.NipKartViewModel

/** Creates the account and its users/{uid} profile (role customer), which signs the user in. */
@Composable
fun RegisterScreen(
    onRegisterSuccess: () -> Unit,
    onNavigateToLogin: () -> Unit,
    viewModel: NipKartViewModel = viewModel()
) {
    // Each field is a separate remembered state that starts empty and is read only when the button
    // is tapped.
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // isLoading blocks repeat submits; errorMessage stays null until a failure is reported.
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Scrolling lets all four fields stay reachable when the column is taller than the screen.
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
        Text("Create your account", color = Color(0xFF64748B), fontSize = 14.sp)
        Spacer(Modifier.height(24.dp))

        NeumorphicCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = Color.White
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text("Full Name") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    label = { Text("Email") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    label = { Text("Phone") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(12.dp))

                // Drawn only when non-null; cleared at the start of every submit so an old failure
                // never lingers.
                errorMessage.value?.let {
                    Text(it, color = NipKartRed, fontSize = 12.sp)
                    Spacer(Modifier.height(8.dp))
                }

                NeumorphicButton(
                    text = if (isLoading.value) "Creating account..." else "Register",
                    onClick = {
                        if (!isLoading.value) {
                            isLoading.value = true
                            errorMessage.value = null
                            // Arguments go in the order name, email, phone, password; the callback
                            // reports a success flag and an optional error.
                            viewModel.register(name.value, email.value, phone.value, password.value) { success, error ->
                                isLoading.value = false
                                // The busy flag is reset first on both paths. A failure with a
                                // null error shows "Registration failed".
                                if (success) onRegisterSuccess() else errorMessage.value = error ?: "Registration failed"
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        // Switches to login without clearing anything; the typed values live only as long as this
        // screen's composition.
        TextButton(onClick = onNavigateToLogin) {
            Text("Already have an account? Login", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
        }
    }
}
