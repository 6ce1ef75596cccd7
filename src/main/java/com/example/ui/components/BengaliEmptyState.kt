/*
 * Draws a centred column for a list with nothing in it. A title is always shown; a message line
 * and an action button appear only when the caller provides them, and each gets its own spacer.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.NipKartBluePrimary

/** An empty list's notice: icon, title, message and an optional action. */
@Composable
fun BengaliEmptyState(
    title: String,
    message: String = "",
    icon: ImageVector? = null,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Falls back to the outlined Inbox icon when none is given. The icon is decorative, so it
        // has no content description.
        Icon(icon ?: Icons.Outlined.Inbox, contentDescription = null, tint = Color(0xFF94A3B8), modifier = Modifier.size(56.dp))
        Spacer(Modifier.height(12.dp))
        Text(title, fontWeight = FontWeight.Bold, fontSize = 17.sp, color = Color(0xFF1E293B), textAlign = TextAlign.Center)
        // A blank message skips both the text and its spacer, so the column stays tight under the
        // title.
        if (message.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(message, fontSize = 13.sp, color = Color(0xFF64748B), textAlign = TextAlign.Center)
        }
        // The button appears only when both the label and the handler are non-null. Either one
        // alone shows nothing.
        if (actionText != null && onActionClick != null) {
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = onActionClick) { Text(actionText, color = NipKartBluePrimary, fontWeight = FontWeight.Bold) }
        }
    }
}
