/*
 * Robolectric Compose tests of the register and login screens, driven through NipKartViewModel and
 * FirebaseAuth. setUp resets TestShop before each test. Each test types into labelled fields,
 * clicks buttons, and checks both the visible text and vm.userProfile. After registering, the test
 * hands over to ProfileScreen through a Compose state flag that onRegisterSuccess flips, so
 * recomposition swaps the screen. Login and password reset stay on LoginScreen and check the
 * messages shown there.
 */
package com.example.ui.screens.auth

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.UserProfile
import com.example.ui.screens.user.ProfileScreen
import com.example.ui.viewmodel.NipKartViewModel
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() {
        TestShop.reset()
    }

    @Test
    fun registerThenTheProfileShows() {
        val vm = NipKartViewModel()
        // mutableStateOf makes the flag Compose state, so setting it in onRegisterSuccess
        // recomposes the content into ProfileScreen; a plain var would leave RegisterScreen on
        // screen.
        var registered by mutableStateOf(false)
        rule.setContent {
            if (!registered) {
                RegisterScreen(onRegisterSuccess = { registered = true }, onNavigateToLogin = {}, viewModel = vm)
            } else {
                // ProfileScreen takes the view model and nine callbacks, all no-ops here.
                ProfileScreen(vm, {}, {}, {}, {}, {}, {}, {}, {}, {})
            }
        }
        rule.onNodeWithText("Full Name").performTextInput("Mita Das")
        rule.onNodeWithText("Email").performTextInput("mita@example.com")
        rule.onNodeWithText("Phone").performTextInput("9811111111")
        rule.onNodeWithText("Password").performTextInput("secret1")
        // performScrollTo brings the button into view before the click.
        rule.onNodeWithText("Register").performScrollTo().performClick()
        rule.waitForIdle()

        rule.onNodeWithText("My Account").assertExists()
        rule.onNodeWithText("Mita Das").assertExists()
        rule.onNodeWithText("mita@example.com").assertExists()
        // A fresh registration gets the customer role.
        assertEquals(UserProfile.ROLE_CUSTOMER, vm.userProfile.value?.role)
    }

    @Test
    fun loginWithAWrongThenTheRightPassword() {
        // The login below succeeds with "secret1", so the account signUp creates accepts that
        // password.
        TestShop.signUp("rina@example.com")
        FirebaseAuth.getInstance().signOut()
        val vm = NipKartViewModel()
        // A plain var is enough here: only the assertions read it, never the composition.
        var loggedIn = false
        rule.setContent { LoginScreen(onLoginSuccess = { loggedIn = true }, onNavigateToRegister = {}, viewModel = vm) }

        rule.onNodeWithText("Email").performTextInput("rina@example.com")
        rule.onNodeWithText("Password").performTextInput("wrong-one")
        rule.onNodeWithText("Login").performScrollTo().performClick()
        rule.waitForIdle()
        // The failure text is matched as a substring, so only its opening words are fixed.
        rule.onNodeWithText("The password is invalid", substring = true).assertExists()
        assertTrue(!loggedIn)

        // Clearing first matters: performTextInput adds to what is already in the field, so typing
        // again would give "wrong-onesecret1".
        rule.onNodeWithText("Password").performTextClearance()
        rule.onNodeWithText("Password").performTextInput("secret1")
        rule.onNodeWithText("Login").performScrollTo().performClick()
        rule.waitForIdle()
        assertTrue(loggedIn)
        assertEquals("rina@example.com", vm.userProfile.value?.email)
    }

    @Test
    fun resetPasswordForAKnownAndAnUnknownEmail() {
        TestShop.signUp("rina@example.com")
        FirebaseAuth.getInstance().signOut()
        rule.setContent { LoginScreen(onLoginSuccess = {}, onNavigateToRegister = {}, viewModel = NipKartViewModel()) }

        rule.onNodeWithText("Forgot Password?").performClick()
        rule.onNodeWithText("Registered Email").performTextInput("rina@example.com")
        rule.onNodeWithText("Send Reset Link").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Password reset link sent to rina@example.com! Please check your inbox or spam folder.").assertExists()

        rule.onNodeWithText("Registered Email").performTextClearance()
        rule.onNodeWithText("Registered Email").performTextInput("nobody@example.com")
        rule.onNodeWithText("Send Reset Link").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("There is no user record", substring = true).assertExists()
        // The unknown email must show only the error, not the earlier success message.
        rule.onNodeWithText("Password reset link sent", substring = true).assertDoesNotExist()
    }
}
