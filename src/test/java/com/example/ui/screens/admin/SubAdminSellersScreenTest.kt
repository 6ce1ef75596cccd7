/*
 * Drives the sub-admin sellers screen under Robolectric with TestShop data. Each test resets
 * TestShop, signs up a sub-admin, seeds seller documents, then builds a NipKartViewModel and
 * renders SubAdminSellersScreen with it, so the view model is created only after its data exists.
 * Checks read both the screen and vm.sellers. A seller is listed when it is assigned to this
 * sub-admin or to nobody, and tapping Verify writes the verified flag, active status and the
 * sub-admin's uid and name onto it.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.TestShop
import com.example.data.model.Seller
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The h1600dp qualifier gives the Robolectric display a height of 1600dp for every test in the
 * class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SubAdminSellersScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun seesOnlyTheirSellersAndVerifiesOne() {
        TestShop.reset()
        val sub = TestShop.signUp("sumon@example.com", UserProfile.ROLE_SUB_ADMIN, "Sumon")
        TestShop.seed("sellers", "s1", Seller(id = "s1", name = "Alpha Mart", assignedSubAdminUid = sub.uid))
        TestShop.seed("sellers", "s2", Seller(id = "s2", name = "Beta Shop", assignedSubAdminUid = "someone-else"))
        val vm = NipKartViewModel()
        rule.setContent { SubAdminSellersScreen(viewModel = vm, onLogout = {}) }
        TestShop.idle()
        rule.waitForIdle()
        rule.onNodeWithText("Alpha Mart").assertExists()
        rule.onNodeWithText("Beta Shop").assertDoesNotExist()

        // Only Alpha Mart is listed, so there is a single Verify button; onNodeWithText fails when
        // more than one node matches.
        rule.onNodeWithText("Verify").performClick()
        TestShop.idle()
        rule.waitForIdle()
        val alpha = vm.sellers.value.first { it.id == "s1" }
        // Comparing the four fields as one list reports them together in a single failure message.
        assertEquals(listOf(true, Seller.STATUS_ACTIVE, sub.uid, "Sumon"),
            listOf(alpha.isVerified, alpha.status, alpha.assignedSubAdminUid, alpha.assignedSubAdminName))
        rule.onNodeWithText("VERIFIED").assertExists()
    }

    @Test
    fun aSellerAssignedToNobodyIsListedAndVerifyingItTakesIt() {
        TestShop.reset()
        val sub = TestShop.signUp("sumon@example.com", UserProfile.ROLE_SUB_ADMIN, "Sumon")
        // No assignedSubAdminUid is given, so the seller is seeded unassigned.
        TestShop.seed("sellers", "s3", Seller(id = "s3", name = "Gamma Store"))
        val vm = NipKartViewModel()
        rule.setContent { SubAdminSellersScreen(viewModel = vm, onLogout = {}) }
        rule.waitForIdle()
        rule.onNodeWithText("Gamma Store").assertExists()

        rule.onNodeWithText("Verify").performClick()
        rule.waitForIdle()
        // single() holds because s3 is the only seller seeded.
        assertEquals(sub.uid, vm.sellers.value.single().assignedSubAdminUid)
    }
}
