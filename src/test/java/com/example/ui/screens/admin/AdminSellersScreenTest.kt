/*
 * Checks the admin sellers screen: adding a seller, changing its status, deleting after
 * confirmation, and filtering by status tab and location chip. setUp signs up only the admin. open
 * builds the view model and composes the screen, so a test can seed sellers before calling it.
 * settle waits for TestShop and then for Compose before each assertion.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.Seller
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AdminSellersScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel

    @Before
    fun setUp() {
        TestShop.reset()
        TestShop.signUp("admin@example.com", UserProfile.ROLE_ADMIN, "Admin")
    }

    private fun open() {
        vm = NipKartViewModel()
        rule.setContent { AdminSellersScreen(viewModel = vm, onBack = {}) }
        settle()
    }

    private fun settle() {
        TestShop.idle()
        rule.waitForIdle()
    }

    @Test
    fun addsBlocksAndDeletesASeller() {
        open()
        rule.onNodeWithText("+ New Seller").performClick()
        rule.onNodeWithText("Shop / Business Name *").performTextInput("Maa Tara Store")
        rule.onNodeWithText("Address / City").performTextInput("Station Rd, Lalgola")
        rule.onNodeWithText("Save").performClick()
        settle()
        val added = vm.sellers.value.single()
        // A newly saved seller starts as pending.
        assertEquals(listOf("Maa Tara Store", Seller.STATUS_PENDING), listOf(added.name, added.status))

        // Activate comes first, then Block, and the seller ends blocked.
        rule.onNodeWithText("Activate").performClick()
        settle()
        rule.onNodeWithText("Block").performClick()
        settle()
        assertEquals(Seller.STATUS_BLOCKED, vm.sellers.value.single().status)

        // The icon only opens the confirmation, and the dialog's "Delete" removes the seller.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Confirm Delete Seller").assertExists()
        rule.onNodeWithText("Delete").performClick()
        settle()
        assertTrue(vm.sellers.value.isEmpty())
        rule.onNodeWithText("No Sellers Found").assertExists()
    }

    @Test
    fun filtersSellersByStatusAndLocation() {
        // One seller per status. Two addresses end in Kolkata and one in Berhampore.
        TestShop.seed("sellers", "s1", Seller(id = "s1", name = "Alpha Mart", status = Seller.STATUS_ACTIVE, address = "Rd 1, Berhampore"))
        TestShop.seed("sellers", "s2", Seller(id = "s2", name = "Beta Shop", status = Seller.STATUS_PENDING, address = "Kolkata"))
        TestShop.seed("sellers", "s3", Seller(id = "s3", name = "Gamma Store", status = Seller.STATUS_BLOCKED, address = "Main Rd, Kolkata"))
        open()
        rule.onNodeWithText("Blocked (1)").performClick()
        rule.onNodeWithText("Gamma Store").assertExists()
        rule.onNodeWithText("Alpha Mart").assertDoesNotExist()
        rule.onNodeWithText("Beta Shop").assertDoesNotExist()

        rule.onNodeWithText("All Sellers (3)").performClick()
        // The Kolkata chip keeps both the plain "Kolkata" address and "Main Rd, Kolkata", and it
        // hides the Berhampore seller.
        rule.onNodeWithText("Kolkata").performClick()
        rule.onNodeWithText("Beta Shop").assertExists()
        rule.onNodeWithText("Gamma Store").assertExists()
        rule.onNodeWithText("Alpha Mart").assertDoesNotExist()

        // The Kolkata chip is still applied, so the Pending tab leaves only Beta Shop.
        rule.onNodeWithText("Pending (1)").performClick()
        rule.onNodeWithText("Beta Shop").assertExists()
        rule.onNodeWithText("Gamma Store").assertDoesNotExist()
    }
}
