/*
 * Builds the user panel's bottom bar with one item per UserNavScreen entry. Each entry is mapped
 * to a label, an icon and a badge count, and NavIcon draws the icon with an orange count badge.
 * Selection is only compared against activeScreen; a tap hands the screen to onNavigate, and the
 * caller owns the navigation.
 */
package com.example.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary

/** The user panel's tabs; the cart and notification tabs carry a badge while their count is above 0. */
@Composable
fun NipKartBottomNav(
    activeScreen: UserNavScreen,
    onNavigate: (UserNavScreen) -> Unit,
    cartCount: Int,
    unreadCount: Int
) {
    NavigationBar(containerColor = Color.White) {
        // Tabs appear in the enum's declaration order.
        UserNavScreen.entries.forEach { screen ->
            val (label, icon) = when (screen) {
                UserNavScreen.HOME -> "Home" to Icons.Default.Home
                UserNavScreen.CATEGORIES -> "Categories" to Icons.Default.Category
                UserNavScreen.NOTIFICATIONS -> "Alerts" to Icons.Default.Notifications
                UserNavScreen.ACCOUNT -> "Account" to Icons.Default.Person
                UserNavScreen.CART -> "Cart" to Icons.Default.ShoppingCart
            }
            // Only the cart and notification tabs take a count, and every other tab gets 0, which
            // hides the badge.
            val badge = when (screen) {
                UserNavScreen.CART -> cartCount
                UserNavScreen.NOTIFICATIONS -> unreadCount
                else -> 0
            }
            NavigationBarItem(
                selected = activeScreen == screen,
                onClick = { onNavigate(screen) },
                // The item hides its icon (and so the badge) from accessibility, so the count is
                // given to the item itself.
                modifier = if (badge > 0) Modifier.semantics { contentDescription = badge.toString() } else Modifier,
                icon = { NavIcon(icon, label, badge) },
                label = { Text(label, fontSize = 10.sp) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = NipKartBluePrimary,
                    selectedTextColor = NipKartBluePrimary,
                    indicatorColor = NipKartBluePrimary.copy(alpha = 0.12f)
                )
            )
        }
    }
}

/**
 * The label doubles as the icon's content description.
 */
@Composable
private fun NavIcon(icon: ImageVector, label: String, badge: Int) {
    BadgedBox(
        badge = {
            if (badge > 0) {
                Badge(containerColor = NipKartOrangePrimary, contentColor = Color.White) {
                    Text(badge.toString())
                }
            }
        }
    ) {
        Icon(icon, contentDescription = label)
    }
}
