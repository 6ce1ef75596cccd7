/*
 * Robolectric Compose tests of HomeScreen. setUp resets TestShop, seeds one category and two
 * products, signs up, builds the view model and renders the screen. The screen's product-click
 * callback stores the tapped product in opened. Tests narrow the list by search text and category
 * chip, seed banners while the screen is running, and import a product through ProductCsvHelper.
 * Each test checks what the screen shows after each step.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.Category
import com.example.data.model.Product
import com.example.data.model.PromoBanner
import com.example.ui.viewmodel.NipKartViewModel
import com.example.util.ProductCsvHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * HomeScreen's product-click callback sets this field.
     */
    private var opened: Product? = null
    private lateinit var vm: NipKartViewModel

    @Before
    fun setUp() {
        TestShop.reset()
        TestShop.seed("categories", "fashion", Category(name = "Fashion"))
        TestShop.seed("products", "p1", Product(title = "Cotton Kurta", categoryId = "fashion", originalPrice = 600.0, stockQuantity = 5))
        // No category with id kitchen is seeded, so Steel Mug belongs to no chip.
        TestShop.seed("products", "p2", Product(title = "Steel Mug", categoryId = "kitchen", originalPrice = 200.0, stockQuantity = 5))
        TestShop.signUp()
        vm = NipKartViewModel()
        // The first callback after the view model receives the tapped product; the other six are
        // no-ops.
        rule.setContent { HomeScreen(vm, { opened = it }, {}, {}, {}, {}, {}, {}) }
        rule.waitForIdle()
    }

    @Test
    fun listsTheProductsAndOpensOne() {
        rule.onNodeWithText("Steel Mug").assertIsDisplayed()
        rule.onNodeWithText("Cotton Kurta").performClick()
        assertEquals("p1", opened?.id)
        // Opening a product makes the Recently Viewed section appear.
        rule.onNodeWithText("Recently Viewed").assertIsDisplayed()
    }

    @Test
    fun searchAndCategoryNarrowTheListAndNoMatchShowsTheEmptyState() {
        // The search box is the only node with a set-text action.
        val search = rule.onNode(hasSetTextAction())
        search.performTextInput("mug")
        rule.waitForIdle()
        rule.onNodeWithText("Steel Mug").assertIsDisplayed()
        rule.onNodeWithText("Cotton Kurta").assertDoesNotExist()

        // The search is cleared so the Fashion chip filters on its own.
        search.performTextClearance()
        rule.onNodeWithText("Fashion").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Cotton Kurta").assertIsDisplayed()
        rule.onNodeWithText("Steel Mug").assertDoesNotExist()

        // Search text and the selected chip together match nothing, which brings up the empty
        // state.
        search.performTextInput("zzz")
        rule.waitForIdle()
        rule.onNodeWithText("No products found").assertIsDisplayed()
    }

    @Test
    fun showsTheActiveBannersOnlyWhileBrowsing() {
        // These banners are seeded after the screen is already showing, so they have to appear
        // without rendering it again.
        TestShop.seed("banners", "b1", PromoBanner(title = "Puja Sale", subtitle = "Up to 50% off"))
        // isActive = false hides b2; b1 keeps the default and shows.
        TestShop.seed("banners", "b2", PromoBanner(title = "Old Sale", isActive = false))
        rule.waitForIdle()
        rule.onNodeWithText("Puja Sale").assertIsDisplayed()
        rule.onNodeWithText("Up to 50% off").assertIsDisplayed()
        rule.onNodeWithText("Old Sale").assertDoesNotExist()
        // Picking a category hides the banners.
        rule.onNodeWithText("Fashion").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Puja Sale").assertDoesNotExist()
    }

    @Test
    fun aCsvImportedProductShowsUnderItsNewCategoryChip() {
        vm.saveCategory(Category(name = "Home Decor"))
        // The product goes out to CSV and back through parseProductsFromCsv, so it reaches the
        // view model as the parser rebuilds it, tied to Home Decor by name.
        val csv = ProductCsvHelper.exportProductsToCsv(listOf(Product(title = "Brass Lamp", categoryName = "Home Decor", originalPrice = 900.0, stockQuantity = 3)))
        vm.importProducts(ProductCsvHelper.parseProductsFromCsv(csv))
        rule.waitForIdle()
        rule.onNodeWithText("Home Decor").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Brass Lamp").assertIsDisplayed()
        rule.onNodeWithText("Steel Mug").assertDoesNotExist()
    }
}
