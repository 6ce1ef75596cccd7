/*
 * Renders ChooseDeliveryLocationSheet on its own, against a view model backed by the test backend
 * whose saved delivery settings add one PIN to the defaults. An unknown PIN is checked first and
 * must be refused with no apply button. The field is then switched to the added PIN, and applying
 * it must write pincode, city and delivery address into the user's profile and dismiss the sheet.
 */
package com.example.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.TestShop
import com.example.data.model.DeliveryGstSettings
import com.example.data.model.ServiceablePinCode
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseDeliveryLocationSheetTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun refusesAnUnservedPinAndAppliesOneTheAdminAdded() {
        TestShop.reset()
        // A signed-in user supplies the profile that applying a location updates; the assertions
        // below read it through vm.userProfile.
        TestShop.signUp()
        // The settings document that the admin's Delivery & GST screen saves.
        val added = ServiceablePinCode("742999", "2 Days", "Jiaganj")
        TestShop.seed("settings", "deliveryGst", DeliveryGstSettings(serviceablePinCodes = DeliveryGstSettings.defaultPinCodes + added))
        val vm = NipKartViewModel()
        var dismissed = false
        rule.setContent { ChooseDeliveryLocationSheet(vm, onDismiss = { dismissed = true }, onNavigateToFullForm = {}) }
        rule.waitForIdle()

        rule.onNodeWithText("Enter 6-digit Postal PIN Code *").performTextInput("999999")
        rule.onNodeWithText("Check").performClick()
        rule.onNodeWithText("Sorry, PIN 999999 is not serviceable yet").assertExists()
        rule.onNodeWithText("APPLY THIS DELIVERY LOCATION").assertDoesNotExist()

        // Replacement rather than input, so the field holds only the new six digits instead of
        // both PINs joined together.
        rule.onNodeWithText("Enter 6-digit Postal PIN Code *").performTextReplacement("742999")
        rule.onNodeWithText("Check").performClick()
        rule.onNodeWithText("Delivery available to Jiaganj (742999) in 2 Days").assertExists()

        rule.onNodeWithText("APPLY THIS DELIVERY LOCATION").performScrollTo().performClick()
        rule.waitForIdle()
        val address = vm.userProfile.value!!.addressInfo
        assertEquals("742999" to "Jiaganj", address.pincode to address.city)
        // The delivery address is composed as the city followed by PIN and the code.
        assertEquals("Jiaganj, PIN: 742999", vm.userProfile.value!!.deliveryAddress)
        assertTrue(dismissed)
    }
}
