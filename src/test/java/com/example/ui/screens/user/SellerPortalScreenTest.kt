/*
 * One end-to-end Robolectric test that takes a SellerPortalScreen shop entry through its whole
 * life: map the seeded product with a price and PIN codes, edit its stock, then delete it. Each
 * step is checked twice, in vm.shopInventories and in the text the screen shows. The steps must
 * run in this order because each acts on the entry the previous one created. A second seller's
 * entry for the same product is seeded, which shows that only the signed-in seller's entries count
 * as mapped, listed or removed.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.TestShop
import com.example.data.model.Product
import com.example.data.model.ShopInventory
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SellerPortalScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun mapsAProductIntoTheShopThenEditsAndDeletesIt() {
        TestShop.reset()
        // The MRP of 500 set here is what the My Shop line later shows beside the 430 selling
        // price.
        TestShop.seed("products", "p1", Product(title = "Basmati Rice", categoryName = "Grocery", originalPrice = 500.0, discountPrice = 450.0, stockQuantity = 10))
        // Another seller's entry for the same product: neither "Mapped" nor in this shop.
        TestShop.seed("shopInventories", "other", ShopInventory(productId = "p1", productTitle = "Basmati Rice", sellerId = "someone-else"))
        // seller.uid picks this seller's entry out of the shared list, which also holds the other
        // seller's.
        val seller = TestShop.signUp("shop@example.com", name = "Rina Stores")
        val vm = NipKartViewModel()
        rule.setContent { SellerPortalScreen(viewModel = vm, onBack = {}, onNavigateToAddProduct = {}) }
        rule.waitForIdle()

        rule.onNodeWithText("Map Item").performClick()
        // Fields are found by their label text; performTextReplacement replaces the whole field,
        // whatever it held before.
        rule.onNodeWithText("Your Local Selling Price (₹)").performTextReplacement("430")
        rule.onNodeWithText("Serviceable PIN Codes (Comma separated)").performTextReplacement("742148, 742122")
        rule.onNodeWithText("Save to Shop").performClick()
        rule.waitForIdle()

        // single { } fails unless exactly one entry belongs to this seller.
        val mine = vm.shopInventories.value.single { it.sellerId == seller.uid }
        assertEquals("p1", mine.productId)
        assertEquals(430.0, mine.sellingPrice, 0.0)
        // The input "742148, 742122" is expected to be split at the comma and trimmed into two
        // codes.
        assertEquals(listOf("742148", "742122"), mine.serviceablePincodes)
        // The catalogue row now shows "Mapped", which the other seller's entry alone did not
        // produce.
        rule.onNodeWithText("Mapped").assertExists()

        // The tab count of 1 counts only this seller's entry, although the list holds two.
        rule.onNodeWithText("My Shop (1)").performClick()
        rule.onNodeWithText("Selling Price: ₹430 (MRP: ₹500)").assertExists()
        // Edit reopens the form filled from the existing entry; only the stock is changed.
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.onNodeWithText("Available Stock in Your Shop").performTextReplacement("5")
        rule.onNodeWithText("Save to Shop").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Stock: 5 | Time: 30-60 mins").assertExists()
        // Still two entries after saving, so the edit updated this seller's entry instead of
        // adding another.
        assertEquals(2, vm.shopInventories.value.size)

        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitForIdle()
        // Checked with none { } rather than isEmpty, because the other seller's entry is not part
        // of this shop.
        assertTrue(vm.shopInventories.value.none { it.sellerId == seller.uid })
        rule.onNodeWithText("Your shop is empty").assertExists()
    }
}
