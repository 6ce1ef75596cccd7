/*
 * Robolectric Compose tests for ProductDetailScreen that tap its chips and buttons, then read the
 * resulting state back from a real NipKartViewModel. setUp rebuilds TestShop with three products,
 * each covering one layout case: rice with two pack-size variations, a tee whose variation names
 * combine colour and size, and a mug with no variations and only two in stock. show() renders one
 * of them with callbacks that append to events. Each test can then check the view model's cart,
 * direct-buy item, wishlist or toast, and which screen callbacks fired. setUp has to idle TestShop
 * before show() looks products up by id.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.example.TestShop
import com.example.data.model.Product
import com.example.data.model.ProductVariation
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDetailScreenTest {
    /**
     * Hosts the screen in a plain ComponentActivity so show() can render it with setContent and
     * the tests can find nodes by text or content description.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var vm: NipKartViewModel
    /**
     * Callback log: the buy callback appends "buy" and the add callback "added". A test can then
     * count how often each fired, and see that a refused add fires none.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Clears data from earlier tests, so the three seeded ids are the only products the view
        // model loads.
        TestShop.reset()
        // Both rice variations share one type, so the screen is expected to show one chip per
        // variation labelled with name and price, as "1 kg (₹220)" in the first test.
        TestShop.seed("products", "rice", Product(
            title = "Basmati Rice", originalPrice = 150.0, variations = listOf(
                ProductVariation(id = "v1", type = "Pack Size", name = "500 g", price = 120.0, stock = 4),
                ProductVariation(id = "v2", type = "Pack Size", name = "1 kg", price = 220.0, stock = 6)
            )
        ))
        // The names combine colour and size ("Blue / L"). The chip test expects separate colour
        // and size chips, and expects Blue plus L to pick t4 at 370 rather than t3 (Blue / M,
        // 340).
        TestShop.seed("products", "tee", Product(
            title = "Round Neck Tee", originalPrice = 400.0, variations = listOf(
                ProductVariation(id = "t1", type = "Color, Size", name = "Red / M", price = 350.0, stock = 3),
                ProductVariation(id = "t2", type = "Color, Size", name = "Red / L", price = 360.0, stock = 3),
                ProductVariation(id = "t3", type = "Color, Size", name = "Blue / M", price = 340.0, stock = 3),
                ProductVariation(id = "t4", type = "Color, Size", name = "Blue / L", price = 370.0, stock = 3)
            )
        ))
        // No variations and stockQuantity 2, so the add-to-cart limit comes from the product's own
        // stock.
        TestShop.seed("products", "mug", Product(title = "Steel Mug", originalPrice = 200.0, stockQuantity = 2))
        // Signed up before the view model is built, so the view model is created with a user
        // already signed in.
        TestShop.signUp()
        vm = NipKartViewModel()
        // Lets the seeded products reach vm.products; without it, first { } in show() would throw
        // NoSuchElementException when no product matches.
        TestShop.idle()
    }

    // The chips sit below the fold of the small test screen, so they are tapped through their
    // click action.
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Takes the product from the view model's list rather than building one, so it carries the id
     * that the cart and wishlist assertions compare against.
     */
    private fun show(id: String) {
        val product = vm.products.value.first { it.id == id }
        rule.setContent {
            // Of the four callbacks, the second logs "buy" and the third "added"; the first and
            // last do nothing.
            ProductDetailScreen(product, vm, {}, { events += "buy" }, { events += "added" }, {})
        }
        // Waits for the first composition so the tests' node lookups see the rendered screen.
        rule.waitForIdle()
    }

    @Test
    fun addsTheChosenVariationToTheCart() {
        show("rice")
        // Selecting the 1 kg chip should switch the shown price to ₹220, which is checked before
        // adding.
        rule.onNodeWithText("1 kg (₹220)").tap()
        rule.onNodeWithText("₹220").assertExists()
        rule.onNodeWithText("Add to Cart").performClick()
        rule.waitForIdle()

        // single() fails on zero lines or on more than one, so this also checks that one click
        // adds exactly one line.
        val line = vm.cartItems.value.single()
        assertEquals("rice" to "1 kg", line.productId to line.variationName)
        assertEquals(220.0, line.price, 0.0)
        // Exactly one "added" and no "buy": the add callback ran once and Buy Now was not
        // triggered.
        assertEquals(listOf("added"), events)
    }

    @Test
    fun colourAndSizeChipsPickTheirVariation() {
        show("tee")
        // "Blue / M" holds an "l" too; only the exact size matches.
        rule.onNodeWithContentDescription("Blue").tap()
        rule.onNodeWithText("L").tap()
        rule.onNodeWithText("Add to Cart").performClick()
        rule.waitForIdle()

        val line = vm.cartItems.value.single()
        // The picked chips are stored split into selectedColor and selectedSize, while
        // variationName keeps the full "Blue / L".
        assertEquals(listOf("Blue", "L", "Blue / L"), listOf(line.selectedColor, line.selectedSize, line.variationName))
        // 370 belongs only to t4, so the price confirms which variation was picked.
        assertEquals(370.0, line.price, 0.0)
    }

    @Test
    fun addToCartStopsAtTheStock() {
        show("mug")
        // Three clicks against a stock of 2: the first two give quantities 1 and 2, and the third
        // is expected to be refused without adding or calling back.
        repeat(3) {
            rule.onNodeWithText("Add to Cart").performClick()
            rule.waitForIdle()
        }
        // Still one line, now at quantity 2: repeated adds of the same product raise the quantity
        // instead of adding lines.
        assertEquals(2, vm.cartItems.value.single().quantity)
        assertEquals(listOf("added", "added"), events)
        // The refused click is reported through the view model's toast message, not through a
        // screen callback.
        assertEquals("Only 2 in stock, all already in your cart", vm.toastMessage.value)
    }

    @Test
    fun buyNowSetsTheDirectBuyItem() {
        show("rice")
        // Picks the cheaper pack explicitly, so the 120 price of the direct-buy item comes from
        // the chosen variation.
        rule.onNodeWithText("500 g (₹120)").tap()
        rule.onNodeWithText("Buy Now").performClick()
        rule.waitForIdle()

        val item = vm.directBuyItem.value!!
        assertEquals("500 g" to 120.0, item.variationName to item.price)
        // Buy Now leaves the cart untouched and fires only the buy callback.
        assertTrue(vm.cartItems.value.isEmpty())
        assertEquals(listOf("buy"), events)
    }

    @Test
    fun theHeartTogglesTheWishlist() {
        show("rice")
        // The heart's content description flips after each toggle, so finding "Remove from
        // wishlist" next also shows that the icon recomposed.
        rule.onNodeWithContentDescription("Add to wishlist").performClick()
        rule.waitForIdle()
        // The wishlist holds one entry, keyed by the product id.
        assertEquals(listOf("rice"), vm.wishlistItems.value.map { it.productId })

        rule.onNodeWithContentDescription("Remove from wishlist").performClick()
        rule.waitForIdle()
        assertTrue(vm.wishlistItems.value.isEmpty())
    }
}
