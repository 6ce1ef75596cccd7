/*
 * Exercises AdminCategoriesScreen's add, edit, reorder, delete and preset actions against the view
 * model's category list. Each test calls open, which resets the backend, seeds the given
 * categories under their own ids, signs in an admin and shows the screen for a new view model. The
 * assertions read category names, or ids and names, in list order after the UI settles.
 */
package com.example.ui.screens.admin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.TestShop
import com.example.data.model.Category
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminCategoriesScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel

    private fun open(vararg categories: Category) {
        TestShop.reset()
        categories.forEach { TestShop.seed("categories", it.id, it) }
        TestShop.signUp(role = UserProfile.ROLE_ADMIN)
        vm = NipKartViewModel()
        rule.setContent { AdminCategoriesScreen(viewModel = vm, onBack = {}) }
        rule.waitForIdle()
    }

    private fun names() = vm.categories.value.map { it.name }

    @Test
    fun addsACategory() {
        open(Category(id = "c1", name = "Books", displayOrder = 0))
        rule.onNodeWithContentDescription("Add Category").performClick()
        // The field is matched by its set-text action together with its hint text, so only the
        // editable field matches.
        rule.onNode(hasSetTextAction() and hasText("Category Name (English / Slug) e.g. Electronics")).performTextInput("Toys")
        // Confirming the dialog saves, and the new category is listed after the existing Books at
        // order 0.
        rule.onNodeWithText("সংরক্ষণ করুন").performClick()
        rule.waitForIdle()
        assertEquals(listOf("Books", "Toys"), names())
        rule.onNodeWithText("Toys").assertExists()
    }

    @Test
    fun editsACategory() {
        open(Category(id = "c1", name = "Books", displayOrder = 0))
        rule.onNodeWithContentDescription("Edit Category").performClick()
        // The edit dialog's field starts out holding the current name, which is how it is found,
        // and the id c1 must survive the rename.
        rule.onNode(hasSetTextAction() and hasText("Books")).performTextReplacement("Books & School")
        rule.onNodeWithText("সংরক্ষণ করুন").performClick()
        rule.waitForIdle()
        assertEquals(listOf("c1" to "Books & School"), vm.categories.value.map { it.id to it.name })
    }

    @Test
    fun movesACategoryDown() {
        open(Category(id = "c1", name = "Books", displayOrder = 0), Category(id = "c2", name = "Fashion", displayOrder = 1))
        // The first Move Down belongs to Books at order 0, and pressing it swaps Books with
        // Fashion.
        rule.onAllNodesWithContentDescription("Move Down").onFirst().performClick()
        rule.waitForIdle()
        assertEquals(listOf("Fashion", "Books"), names())
    }

    @Test
    fun deletesACategoryAfterConfirming() {
        open(Category(id = "c1", name = "Books", displayOrder = 0))
        rule.onNodeWithContentDescription("Delete Category").performClick()
        // Delete asks for confirmation first, and the list empties only after the confirm button
        // is pressed.
        rule.onNodeWithText("ক্যাটাগরি মুছে ফেলা").assertExists()
        rule.onNodeWithText("মুছে ফেলুন").performClick()
        rule.waitForIdle()
        assertEquals(emptyList<String>(), names())
    }

    @Test
    fun setsTheFixedCategoriesKeepingMatchesAndDroppingExtras() {
        open(
            Category(id = "toys", name = "Toys", displayOrder = 0),
            Category(id = "g1", name = "grocery", imageUrl = "https://img.example/g.png", displayOrder = 1)
        )
        // Afterwards the names are exactly the preset labels in order, and the first entry keeps
        // g1's id, so a matching existing category is reused rather than created again.
        rule.onNodeWithText("২০টি সেট করুন").performClick()
        rule.onNodeWithText("হ্যাঁ, সেট করুন").performClick()
        rule.waitForIdle()
        val categories = vm.categories.value
        assertEquals(presetCategoryIcons.map { it.label }, categories.map { it.name })
        assertEquals("g1", categories.first().id)
    }
}
