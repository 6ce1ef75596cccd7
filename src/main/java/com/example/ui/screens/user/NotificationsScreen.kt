/*
 * Shows the user's notifications from the view model, newest state collected as Compose state. The
 * header offers back navigation and a clear-all button that appears only when there is something
 * to clear. An empty list shows an empty-state panel. Otherwise each notification becomes a keyed
 * list item rendered by NotificationItemContent, which shares one remembered date formatter. Each
 * card can expand its message, marks itself read on first open and can be deleted on its own.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.AppNotification
import com.example.ui.components.BengaliEmptyState
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun NotificationsScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val notifications by viewModel.notifications.collectAsState()
    // Created once per screen instance, so the locale is read at first composition. The pattern
    // uses a 12-hour clock with an AM/PM marker.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, content = ComposableSingletonsNotificationsScreenKt.backButtonIcon)
            Spacer(Modifier.width(8.dp))
            Text(
                "Notifications",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            // The view model clears all notifications in one call; the button is hidden when the
            // list is already empty.
            if (notifications.isNotEmpty()) {
                TextButton(
                    onClick = { viewModel.clearAllNotifications() },
                    content = ComposableSingletonsNotificationsScreenKt.clearAllButtonContent
                )
            }
        }

        if (notifications.isEmpty()) {
            BengaliEmptyState(
                title = "No notifications",
                message = "Order updates and support replies will appear here.",
                icon = Icons.Outlined.NotificationsNone
            )
        } else {
            // Built once per composition and called for each index inside the lazy list.
            val itemContent = NotificationItemContent(notifications, viewModel, dateFormat)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Keys are notification ids, so ids must be unique. When a card is deleted, the
                // cards after it keep their own expanded state instead of inheriting their
                // neighbour's.
                items(notifications.size, key = ItemsByKey({ it.id }, notifications)) { index ->
                    itemContent(this, index)
                }
            }
        }
    }
}

/** One notification's card content: opening it shows the whole message and marks it read. */
@Composable
fun NotificationCardBody(
    color: Color,
    viewModel: NipKartViewModel,
    notification: AppNotification,
    icon: ImageVector,
    dateFormat: SimpleDateFormat
) {
    // Per-card and not saved, so a card collapses again when it scrolls far enough to be disposed.
    val expanded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Each tap toggles the expanded state. The read call is made only while the
                // notification is unread, so later taps only expand or collapse.
                expanded.value = !expanded.value
                if (!notification.isRead) viewModel.markNotificationRead(notification.id)
            }
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
        }
        Spacer(Modifier.width(12.dp))
        // Weight leaves room for the trailing delete button.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    notification.title,
                    fontSize = 14.sp,
                    fontWeight = if (notification.isRead) FontWeight.SemiBold else FontWeight.ExtraBold,
                    color = Color(0xFF1E293B),
                    modifier = Modifier.weight(1f, fill = false)
                )
                // The dot uses the same colour as the icon and disappears once the view model
                // reports the notification as read.
                if (!notification.isRead) {
                    Spacer(Modifier.width(6.dp))
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(color)
                    )
                }
            }
            Spacer(Modifier.height(2.dp))
            Text(
                notification.message,
                fontSize = 12.sp,
                color = Color(0xFF475569),
                maxLines = if (expanded.value) Int.MAX_VALUE else 2
            )
            Spacer(Modifier.height(4.dp))
            // The timestamp is read as epoch milliseconds.
            Text(dateFormat.format(Date(notification.timestamp)), fontSize = 10.sp, color = Color(0xFF94A3B8))
        }
        // The button handles its own tap, so deleting does not also toggle the row or mark it
        // read.
        IconButton(
            onClick = { viewModel.deleteNotification(notification.id) },
            modifier = Modifier.size(28.dp),
            content = ComposableSingletonsNotificationsScreenKt.deleteNotificationIcon
        )
    }
}
