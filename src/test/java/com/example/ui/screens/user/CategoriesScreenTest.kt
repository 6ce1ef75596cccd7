/*
 * Renders CategoriesScreen over two seeded categories and their products. It checks that only the
 * selected category's products are listed, that the first category is selected on open, and that
 * tapping another category switches the list.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.TestShop
import com.example.data.model.Category
import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun showsTheProductsOfTheSelectedCategory() {
        TestShop.reset()
        // Fashion, with displayOrder 0, is expected to be selected when the screen opens.
        TestShop.seed("categories", "c1", Category(name = "Fashion", displayOrder = 0))
        TestShop.seed("categories", "c2", Category(name = "Books", displayOrder = 1))
        // Products are tied to categories by categoryName here. The discount price shows as ₹500,
        // next to the original in brackets, (₹600).
        TestShop.seed("products", "p1", Product(title = "Cotton Kurta", categoryName = "Fashion", originalPrice = 600.0, discountPrice = 500.0))
        TestShop.seed("products", "p2", Product(title = "Maths Guide", categoryName = "Books", originalPrice = 150.0))
        TestShop.signUp()
        val vm = NipKartViewModel()
        rule.setContent { CategoriesScreen(viewModel = vm, onProductClick = {}) }
        // waitForIdle lets the seeded data reach the screen before the first checks.
        rule.waitForIdle()

        rule.onNodeWithText("Cotton Kurta").assertIsDisplayed()
        rule.onNodeWithText("₹500").assertExists()
        rule.onNodeWithText("(₹600)").assertExists()
        rule.onNodeWithText("Maths Guide").assertDoesNotExist()

        rule.onNodeWithText("Books").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Maths Guide").assertIsDisplayed()
        rule.onNodeWithText("Cotton Kurta").assertDoesNotExist()
    }
}
