/*
 * Robolectric Compose tests of ProfileScreen, NotificationsScreen and SupportChatScreen. Each test
 * runs against a NipKartViewModel built after setUp has reset TestShop and the test has signed a
 * user up. The tests click through the screens, then read view model state and FirebaseAuth. They
 * check that logout clears the session and that the admin entry depends on role. They also check
 * that notifications are filtered, marked read and cleared, and that chat messages from both sides
 * appear.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.AppNotification
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() {
        TestShop.reset()
    }

    /**
     * Renders ProfileScreen with the given logout and admin-panel callbacks in the first two
     * callback slots and no-ops in the other seven.
     */
    private fun profile(vm: NipKartViewModel, onLogout: () -> Unit = {}, onAdminPanel: () -> Unit = {}) =
        rule.setContent { ProfileScreen(vm, onLogout, onAdminPanel, {}, {}, {}, {}, {}, {}, {}) }

    @Test
    fun logoutSignsOutAndLeaves() {
        TestShop.signUp(name = "Rina")
        val vm = NipKartViewModel()
        var loggedOut = false
        profile(vm, onLogout = { loggedOut = true })
        rule.onNodeWithText("Rina").assertExists()
        // The default sign-up role gets no Admin Panel entry.
        rule.onNodeWithText("Admin Panel").assertDoesNotExist()

        rule.onNodeWithText("Logout").performScrollTo().performClick()
        rule.waitForIdle()
        assertTrue(loggedOut)
        // Logout must clear both the signed-in Firebase user and the view model's profile.
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(vm.userProfile.value)
    }

    @Test
    fun adminPanelEntryOnlyForAdmins() {
        // A sub-admin counts as an admin for the Admin Panel entry.
        TestShop.signUp(role = UserProfile.ROLE_SUB_ADMIN)
        var opened = false
        profile(NipKartViewModel(), onAdminPanel = { opened = true })
        rule.onNodeWithText("Admin Panel").performScrollTo().performClick()
        assertTrue(opened)
    }

    @Test
    fun openANotificationThenClearAll() {
        val user = TestShop.signUp()
        TestShop.seed("notifications", "n1", AppNotification(userId = user.uid, title = "Order shipped", message = "On its way", timestamp = 2000))
        // userId "ALL" is a broadcast and is listed; n3 belongs to another user and must stay
        // hidden.
        TestShop.seed("notifications", "n2", AppNotification(userId = "ALL", title = "Big sale", type = "promo", timestamp = 1000))
        TestShop.seed("notifications", "n3", AppNotification(userId = "someone-else", title = "Not yours"))
        val vm = NipKartViewModel()
        rule.setContent { NotificationsScreen(viewModel = vm, onBack = {}) }
        rule.onNodeWithText("Not yours").assertDoesNotExist()

        rule.onNodeWithText("Order shipped").performClick()
        rule.waitForIdle()
        assertTrue(vm.notifications.value.single { it.id == "n1" }.isRead)
        // Only n2 is still unread after n1 is opened, so the unread count is 1.
        assertEquals(1, vm.notifications.value.count { !it.isRead })

        rule.onNodeWithText("Clear All").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("No notifications").assertExists()
        assertTrue(vm.notifications.value.isEmpty())
    }

    @Test
    fun sendASupportMessageAndSeeTheAdminReply() {
        val customer = TestShop.signUp(name = "Rina")
        val vm = NipKartViewModel()
        rule.setContent { SupportChatScreen(viewModel = vm, onBack = {}) }

        // hasSetTextAction finds the message field without depending on its label.
        rule.onNode(hasSetTextAction()).performTextInput("Where is my order?")
        rule.onNodeWithContentDescription("Send Message").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Where is my order?").assertExists()

        val admin = UserProfile(uid = "admin1", name = "Support", role = UserProfile.ROLE_ADMIN)
        // The reply is written straight through the repository as a second sender, so the screen
        // has to pick it up from its data rather than from its own send path.
        runBlocking { vm.repository.sendSupportMessage(customer.uid, admin.uid, admin.name, "admin", "It ships today", null, admin) }
        rule.waitForIdle()
        rule.onNodeWithText("It ships today").assertExists()
        // The admin's message is labelled "Support Team", not with the sender name "Support".
        rule.onNodeWithText("Support Team").assertExists()
    }
}
