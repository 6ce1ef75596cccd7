/*
 * Drives AdminAddProductScreen as a signed-in admin with one seeded category, and checks what a
 * save puts into the view model's product list and how often onBack fires. setUp resets the
 * backend before each test and builds a new view model and screen. One test saves a product with
 * two variations, and another checks that a missing title is refused with a toast. A third picks a
 * photo through a returned activity result, waits for the off-thread upload, then removes the
 * thumbnail.
 */
package com.example.ui.screens.admin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.TestShop
import com.example.data.model.Category
import com.example.data.model.UserProfile
import com.example.stubs.CloudinaryUploadStandIn
import com.cloudinary.android.MediaManager
import java.io.File
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdminAddProductScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel
    /**
     * Counts onBack calls: a successful save calls it once and a refused save never does.
     */
    private var backs = 0

    @Before
    fun setUp() {
        TestShop.reset()
        TestShop.seed("categories", "c1", Category(name = "Clothing"))
        TestShop.signUp("admin@example.com", role = UserProfile.ROLE_ADMIN)
        vm = NipKartViewModel()
        rule.setContent { AdminAddProductScreen(viewModel = vm, onBack = { backs++ }) }
        rule.waitForIdle()
    }

    /**
     * Several fields share a label, one per variation, so index picks the field; scrolling first
     * brings fields below the fold into view.
     */
    private fun type(label: String, text: String, index: Int = 0) =
        rule.onAllNodesWithText(label)[index].performScrollTo().performTextInput(text)

    @Test
    fun addsAProductWithTwoVariationsToTheCatalogue() {
        type("Product Title", "Cotton Kurta")
        type("MRP (₹)", "999")
        type("Selling Price (₹)", "799")
        // Picking the seeded category must set both its name and its id c1 on the saved product.
        rule.onNodeWithText("Clothing").performScrollTo().performClick()
        // Two clicks add two variation blocks, whose fields then sit at indices 0 and 1.
        rule.onNodeWithText("Add Variation").performScrollTo().performClick()
        rule.onNodeWithText("Add Variation").performScrollTo().performClick()
        type("Color Value", "Red", 0)
        type("Size Value", "M", 0)
        type("Variation Price (₹)", "799", 0)
        type("Color Value", "Blue", 1)
        type("Size Value", "L", 1)
        // Only the first variation gets a price; the second is saved without one.
        rule.onNodeWithText("Save Product").performClick()
        rule.waitForIdle()

        val product = vm.products.value.single()
        assertEquals("Cotton Kurta", product.title)
        assertEquals("Clothing", product.categoryName)
        assertEquals("c1", product.categoryId)
        assertEquals(799.0, product.effectivePrice, 0.0)
        // Variation names join color and size with a slash, and the effective price of 799 is the
        // selling price under the 999 MRP; totalStock is asserted at 50 although no stock was
        // typed.
        assertEquals(listOf("Red / M", "Blue / L"), product.variations.map { it.name })
        assertEquals(799.0, product.variations[0].price, 0.0)
        assertEquals(50, product.totalStock)
        assertEquals(1, backs)
    }

    @Test
    fun refusesAProductWithNoTitle() {
        // Only the brand is filled in, so the title check refuses the save and nothing is stored.
        type("Brand", "Fabindia")
        rule.onNodeWithText("Save Product").performClick()
        rule.waitForIdle()

        assertEquals("Please enter a product title", vm.toastMessage.value)
        assertTrue(vm.products.value.isEmpty())
        assertEquals(0, backs)
    }

    @Test
    fun uploadsAPhotoThroughThePickerAndRemovesIt() {
        val standIn = CloudinaryUploadStandIn()
        // runCatching lets the test go on if MediaManager was already set up earlier in the
        // process, and the property sends uploads to the prefix returned by standIn.start().
        runCatching { MediaManager.init(rule.activity.applicationContext, mapOf("cloud_name" to "nipkart")) }
        System.setProperty("cloudinary.upload_prefix", standIn.start())
        // A small temporary file serves as the picked image and is deleted in finally.
        val png = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 13, 10, 26, 10)) }
        try {
            // The tile sits in a LazyRow; bring the row into the editor's view first.
            rule.onNodeWithText("Variation Rules (0)").performScrollTo()
            rule.onNodeWithContentDescription("Add Photo").performClick()
            // Robolectric records the picker intent the screen started, and answering it with
            // RESULT_OK and the file's URI acts as the user choosing that photo.
            val activity = shadowOf(rule.activity)
            activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
            // The upload runs off the main thread; the thumbnail with its "Remove" button shows when it is done.
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Remove").fetchSemanticsNodes().isNotEmpty() }
            assertEquals("Image uploaded successfully", vm.toastMessage.value)
            // standIn must hold exactly one stored file after the upload.
            assertEquals(1, standIn.storedFiles().size)

            rule.onNodeWithContentDescription("Remove").performClick()
            // Removing the only photo leaves no Remove button behind.
            rule.onNodeWithContentDescription("Remove").assertDoesNotExist()
        } finally {
            // Cleared in finally so that later tests in the same process do not send uploads to a
            // stopped server.
            System.clearProperty("cloudinary.upload_prefix")
            standIn.stop()
            png.delete()
        }
    }
}
