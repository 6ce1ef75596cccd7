/*
 * Checks the admin products screen: brand search, editing the title and images, deletion, quick
 * stock, deleting reviews, and a CSV export pasted back through import. open resets TestShop,
 * seeds the given products and any extra data, signs up an admin and only then creates the view
 * model and composes the screen. Assertions read vm.products or vm.allReviews after Compose is
 * idle. The CSV test copies the export from the system clipboard into the import dialog, so the
 * two features are checked against each other.
 */
package com.example.ui.screens.admin

import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.example.TestShop
import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminProductsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel

    /**
     * Has two image URLs, so removing the first must leave only k2.
     */
    private val kurta = Product(
        title = "Kurta", brandName = "Weave", categoryName = "Fashion", originalPrice = 600.0, discountPrice = 500.0,
        stockQuantity = 9, images = listOf("https://img.example/k1.jpg", "https://img.example/k2.jpg")
    )
    /**
     * The description holds a line break, which the CSV round trip must keep.
     */
    private val mug = Product(
        title = "Mug", brandName = "Clay", categoryName = "Home", originalPrice = 200.0, stockQuantity = 4,
        description = "Glazed, holds 300 ml\nDishwasher safe"
    )

    /**
     * The seed lambda runs after the products and before the admin signs up, so reviews exist when
     * the view model starts.
     */
    private fun open(vararg products: Pair<String, Product>, seed: () -> Unit = {}) {
        TestShop.reset()
        products.forEach { (id, product) -> TestShop.seed("products", id, product) }
        seed()
        TestShop.signUp(role = UserProfile.ROLE_ADMIN)
        vm = NipKartViewModel()
        rule.setContent { AdminProductsScreen(viewModel = vm, onBack = {}, onAddProduct = {}) }
        rule.waitForIdle()
    }

    @Test
    fun searchesByBrand() {
        open("p1" to kurta, "p2" to mug)
        rule.onNodeWithText("Kurta").assertExists()
        // "clay" matches the Mug's brand "Clay"; the Kurta's brand does not match.
        rule.onNode(hasSetTextAction()).performTextInput("clay")
        rule.waitForIdle()
        rule.onNodeWithText("Mug").assertExists()
        rule.onNodeWithText("Kurta").assertDoesNotExist()
    }

    @Test
    fun editsTitleAndRemovesAnImageUrl() {
        open("p1" to kurta)
        rule.onNodeWithContentDescription("Edit Product").performClick()
        // Matching the field that holds "Kurta" picks the title field out of the form.
        rule.onNode(hasSetTextAction() and hasText("Kurta")).performTextReplacement("Silk Kurta")
        // Scrolls to the first Remove icon before clicking, and that icon removes k1.
        rule.onAllNodesWithContentDescription("Remove").onFirst().performScrollTo().performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        val saved = vm.products.value.single()
        assertEquals("Silk Kurta", saved.title)
        assertEquals(listOf("https://img.example/k2.jpg"), saved.images)
    }

    @Test
    fun deletesAfterConfirming() {
        open("p1" to kurta)
        rule.onNodeWithContentDescription("Delete Product").performClick()
        rule.onNodeWithText("Confirm Delete Product").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForIdle()
        assertEquals(emptyList<Product>(), vm.products.value)
    }

    @Test
    fun quickStockSetsTheQuantity() {
        open("p1" to kurta)
        rule.onNodeWithContentDescription("Quick Stock").performClick()
        // Setting the stock to 0 also switches the status to out of stock.
        rule.onNode(hasSetTextAction() and hasText("9")).performTextReplacement("0")
        rule.onNodeWithText("Update").performClick()
        rule.waitForIdle()
        val updated = vm.products.value.single()
        assertEquals(0, updated.stockQuantity)
        assertEquals(Product.STATUS_OUT_OF_STOCK, updated.status)
    }

    @Test
    fun deletesAReviewOfTheProduct() {
        open("p1" to kurta) {
            TestShop.seed("reviews", "r1", ProductReview(productId = "p1", userName = "Asha", comment = "Lovely"))
            TestShop.seed("reviews", "r2", ProductReview(productId = "p1", userName = "Bina", comment = "Too long"))
        }
        rule.onNodeWithContentDescription("Manage Reviews").performClick()
        // The header shows the product title with its review count.
        rule.onNodeWithText("Kurta (2)").assertExists()
        rule.onAllNodesWithContentDescription("Delete Review").onFirst().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Kurta (1)").assertExists()
        assertEquals(1, vm.allReviews.value.size)
    }

    @Test
    fun exportsTwoProductsAndImportsThemBack() {
        open("p1" to kurta, "p2" to mug)
        rule.onNodeWithText("Export CSV").performClick()
        rule.onNodeWithText("Copy CSV").performClick()
        rule.onNodeWithText("Cancel").performClick()
        // Copy CSV put the export on the system clipboard, and it is read back here.
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)
        val csv = clipboard!!.primaryClip!!.getItemAt(0).text.toString()
        // The Mug's description holds a line break, so its record takes two lines.
        assertEquals(4, csv.trim().lines().size)

        rule.onNodeWithText("Import CSV").performClick()
        // The whole export is pasted into the dialog's text field.
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(csv)
        rule.onNodeWithText("Import").performClick()
        rule.waitForIdle()
        val products = vm.products.value
        // Import adds rows and does not replace them: 2 seeded + 2 imported = 4.
        assertEquals(4, products.size)
        // Both Mug rows keep the multi-line description, so the import reads the split record back
        // intact.
        assertEquals(2, products.count { it.title == "Mug" && it.brandName == "Clay" && it.description == mug.description })
        assertEquals(2, products.count { it.title == "Kurta" && it.categoryName == "Fashion" })
    }
}
