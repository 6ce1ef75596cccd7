/*
 * Checks that NipKartBottomNav shows cart and unread-notification counts as badges, exposed
 * through content descriptions. Two products are seeded and each is added to the cart once, and
 * two notifications are seeded for the user, one already read. The composable is fed counts
 * computed the way the app computes them, which gives a cart badge of 2 and an alerts badge of 1.
 */
package com.example.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.example.TestShop
import com.example.data.model.AppNotification
import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NipKartBottomNavTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun badgesForTwoCartLinesAndOneUnreadNotification() {
        TestShop.reset()
        TestShop.seed("products", "p1", Product(title = "Kurta", originalPrice = 600.0, stockQuantity = 9))
        TestShop.seed("products", "p2", Product(title = "Mug", originalPrice = 200.0, stockQuantity = 4))
        val user = TestShop.signUp()
        TestShop.seed("notifications", "n1", AppNotification(userId = user.uid, title = "Shipped"))
        TestShop.seed("notifications", "n2", AppNotification(userId = user.uid, title = "Old", isRead = true))
        val vm = NipKartViewModel()
        // Runs pending main-looper work so that products holds both seeded items before the loop
        // below reads it.
        TestShop.idle()
        vm.products.value.forEach { vm.addToCart(it) }
        // Idles again so that both additions show up in cartItems before the content collects it.
        TestShop.idle()

        rule.setContent {
            // The counts as NipKartApp computes them
            val cartItems by vm.cartItems.collectAsState()
            val notifications by vm.notifications.collectAsState()
            NipKartBottomNav(
                activeScreen = UserNavScreen.HOME,
                onNavigate = {},
                cartCount = cartItems.sumOf { it.quantity },
                unreadCount = notifications.count { !it.isRead }
            )
        }
        rule.onNode(hasText("Cart") and hasContentDescription("2")).assertExists()
        rule.onNode(hasText("Alerts") and hasContentDescription("1")).assertExists()
    }
}
