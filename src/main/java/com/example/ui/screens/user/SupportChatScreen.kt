/*
 * Shows the signed-in customer's support conversation and lets them send to it. The conversation
 * id is the profile's uid. A DisposableEffect keyed on that id starts the view model's message
 * listener, and on leaving it switches the listener to an empty id. Messages come back through
 * activeChatMessages and are drawn as bubbles: the customer's on the right and the support team's
 * on the left. A change in their count scrolls to the newest one. The typed text lives only in
 * this screen and is handed to sendSupportMessage when the send button is pressed.
 */
package com.example.ui.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.components.BengaliEmptyState
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The signed-in customer's own support conversation, whose id is the customer's uid. */
@Composable
fun SupportChatScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Always enabled, so system back calls onBack rather than the default back handling.
    BackHandler(true, onBack)

    val userProfile by viewModel.userProfile.collectAsState()
    val messages by viewModel.activeChatMessages.collectAsState()
    // Until the profile loads, the id is empty. sendSupportMessage returns early on a null
    // profile, so nothing is sent to an empty id in that window.
    val conversationId = userProfile?.uid ?: ""
    val typingText = remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // Remembered so the formatter is built once, not on every recomposition. It gives day, short
    // month name and 12-hour time with an AM/PM marker, in the device's default locale.
    val dateFormat = remember { SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()) }

    // Keyed on the id, so a change from "" to the real uid disposes the old effect and listens
    // again. listenToChatMessages cancels its previous job itself, so the dispose-then-listen
    // order is harmless. Switching to "" on leave stops messages from being marked seen after the
    // screen closes.
    DisposableEffect(conversationId) {
        viewModel.listenToChatMessages(conversationId)
        onDispose { viewModel.listenToChatMessages("") }
    }
    // Keep the newest message in view
    LaunchedEffect(messages.size) {
        // Keyed on the count, not the list, so an edit that keeps the count does not scroll. The
        // guard avoids scrolling to index -1 when the list is empty.
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }

    // imePadding lifts the whole column, input bar included, above the on-screen keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
            .imePadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
            Spacer(Modifier.width(8.dp))
            Text("Support Chat", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }

        // The empty state takes the same weight(1f) as the list, so the input bar stays at the
        // bottom in both cases.
        if (messages.isEmpty()) {
            BengaliEmptyState(
                title = "No messages yet",
                message = "Send us a message and our support team will reply here.",
                icon = Icons.Outlined.SupportAgent,
                modifier = Modifier.weight(1f)
            )
        } else {
            // weight(1f) gives the list all the height left between the header and the input bar.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The customer's own messages sit on the right, the support team's on the left.
                items(messages, key = { it.id }) { msg ->
                    val isMine = !msg.isFromAdmin()
                    // Full width, so horizontalAlignment can push the bubble to either edge.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = if (isMine) Alignment.End else Alignment.Start
                    ) {
                        Text(
                            text = if (isMine) "You" else "Support Team",
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.Gray,
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
                        )
                        // Bubbles are capped at 280dp wide. The square bottom corner falls on the
                        // sender's side: bottom-end for the customer, bottom-start for support.
                        Box(
                            modifier = Modifier
                                .widthIn(max = 280.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 12.dp,
                                        topEnd = 12.dp,
                                        bottomStart = if (isMine) 12.dp else 0.dp,
                                        bottomEnd = if (isMine) 0.dp else 12.dp
                                    )
                                )
                                .background(if (isMine) NipKartBluePrimary else Color(0xFFE9EDF1))
                                .padding(10.dp)
                        ) {
                            Column {
                                Text(
                                    text = msg.text,
                                    color = if (isMine) Color.White else Color.Black,
                                    fontSize = 13.sp,
                                    lineHeight = 19.sp
                                )
                                // Date(Long) reads the timestamp as milliseconds since the epoch.
                                Text(
                                    text = dateFormat.format(Date(msg.timestamp)),
                                    color = if (isMine) Color.White.copy(alpha = 0.7f) else Color.Gray,
                                    fontSize = 9.sp
                                )
                            }
                        }
                    }
                }
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            shadowElevation = 8.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFFF1F5F9))
                        .padding(horizontal = 14.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is drawn before the text field in the same Box, so the field sits
                    // on top of it. Any character, even a space, hides the hint.
                    if (typingText.value.isEmpty()) {
                        Text("Type a message...", color = Color(0xFF94A3B8), fontSize = 13.sp)
                    }
                    BasicTextField(
                        value = typingText.value,
                        onValueChange = { typingText.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        cursorBrush = SolidColor(NipKartBluePrimary)
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Text that is only whitespace is not sent and stays in the field. The untrimmed
                // text is passed on, and the view model trims it. The field is cleared as soon as
                // the send is handed off, not after the write finishes.
                IconButton(
                    onClick = {
                        if (typingText.value.isNotBlank()) {
                            viewModel.sendSupportMessage(conversationId, typingText.value)
                            typingText.value = ""
                        }
                    },
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(NipKartBluePrimary)
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send Message", tint = Color.White)
                }
            }
        }
    }
}
