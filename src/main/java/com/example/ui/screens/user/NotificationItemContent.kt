/*
 * Renders one notification row for a lazy list. Given an index, it takes that notification from
 * the held list, maps its type string to an icon and an accent color, and wraps
 * NotificationCardBody in a white rounded card. The list, view model and date formatter are fixed
 * at construction and passed on unchanged each time a row is drawn.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.example.data.model.AppNotification
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import com.example.ui.theme.NipKartPurplePrimary

internal class NotificationItemContent(
    private val items: List<AppNotification>,
    private val viewModel: NipKartViewModel,
    private val dateFormat: SimpleDateFormat
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the list's bounds, or the lookup throws
        // IndexOutOfBoundsException.
        val notification = items[index]
        // Matching is exact and case-sensitive, so any other type, such as "news" or "Order", gets
        // the Campaign icon.
        val icon: ImageVector = when (notification.type) {
            "order" -> Icons.Default.LocalShipping
            "promo" -> Icons.Default.LocalOffer
            "support" -> Icons.Default.SupportAgent
            else -> Icons.Default.Campaign
        }
        // There is no "support" branch here, so a support notification gets the SupportAgent icon
        // with the purple default color.
        val color = when (notification.type) {
            "order" -> NipKartBluePrimary
            "promo" -> NipKartOrangePrimary
            else -> NipKartPurplePrimary
        }
        NeumorphicCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            backgroundColor = Color.White
        ) {
            NotificationCardBody(color, viewModel, notification, icon, dateFormat)
        }
    }
}
