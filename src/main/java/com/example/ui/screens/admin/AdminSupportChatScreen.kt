/*
 * Shows the admin's support inbox, which is a live list of customer conversations, and, once one
 * is picked, that conversation's chat thread, where the admin can reply, edit or delete their own
 * replies, or delete the whole conversation. Navigation rests on one nullable state,
 * activeConversation: null shows the list, and a value shows the thread. The system back key and
 * the thread's back arrow both clear it before the screen itself is left. Each edit or delete goes
 * through a dialog that appears while its state holder is set. Confirming calls the view model and
 * then clears the holder. The thread view points the view model's message stream at its
 * conversation while it is shown.
 */
package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoDelete
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.SupportConversation
import com.example.data.model.SupportMessage
import com.example.ui.components.BengaliEmptyState
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Switches between the list and the thread on activeConversation. The conversation-delete dialog
 * sits after the if/else, so it is composed whichever branch is showing.
 */
@Composable
fun AdminSupportChatScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Every emission of adminConversations recomposes the screen, so the header count, the empty
    // state and the cards all follow the view model's list with no local copy.
    val conversations by viewModel.adminConversations.collectAsState()
    // Holds the conversation object that was tapped. The thread header reads this stored object
    // rather than looking the conversation up in the live list again.
    val activeConversation = remember { mutableStateOf<SupportConversation?>(null) }
    // While this is non-null, the delete dialog at the bottom of this function is shown for that
    // conversation.
    val deleteConfirmation = remember { mutableStateOf<SupportConversation?>(null) }

    // Back closes an open thread first, otherwise leaves the screen
    BackHandler {
        // The handler is always enabled, so every back press on this screen comes here. onBack
        // must do the real navigation away from the screen.
        if (activeConversation.value != null) {
            activeConversation.value = null
        } else {
            onBack()
        }
    }

    // Only one of the two views is composed at a time. Clearing activeConversation therefore
    // removes the thread from composition, which runs its listener cleanup in onDispose.
    if (activeConversation.value != null) {
        // Conversational Chat Screen view for admin
        AdminChatThreadView(
            conversation = activeConversation.value!!,
            viewModel = viewModel,
            onBackToConversations = { activeConversation.value = null }
        )
    } else {
        // Conversations List Hub
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0xFFF8FAFC))
        ) {
            // Header bar of the list view. It stays fixed above the scrolling cards and the
            // banner.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In this branch activeConversation is already null, so calling onBack directly
                // matches what the back key would do.
                IconButton(onClick = onBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
                Spacer(Modifier.width(8.dp))
                Column {
                    // The count is the size of the whole list, not the number of unread
                    // conversations. For example, three conversations show "(3)" even if none are
                    // unread.
                    Text(
                        text = "Customer Support Messages (${conversations.size})",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = "Admin can edit, reply, or delete support chats",
                        color = Color(0xFF64748B),
                        fontSize = 11.sp
                    )
                }
            }

            // Informational Policy Alert (7-Day auto-delete rule info)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFFEF3C7))
                    .border(1.dp, Color(0xFFFDE68A), RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            ) {
                // The banner is static text. No step in this composable removes conversations by
                // age.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.AutoDelete,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color(0xFFB45309)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "7-Day Auto Cleanup: Old conversations are automatically deleted after 7 days if not removed manually.",
                        color = Color(0xFF92400E),
                        fontSize = 11.5.sp,
                        lineHeight = 15.sp
                    )
                }
            }

            // An empty list shows the empty state in place of the LazyColumn, with the header
            // above it reading "(0)".
            if (conversations.isEmpty()) {
                BengaliEmptyState(
                    title = "No messages",
                    message = "When customers send messages in live chat, they will appear here in real time.",
                    icon = Icons.Outlined.Chat
                )
            } else {
                // The pattern gives day, short month name and 12-hour time with an AM/PM marker.
                // It follows the device locale, so month names and markers use that language. One
                // formatter is built here and passed to every card.
                val dateFormat = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each card is the joined AdminSupportChatItem: a tap opens the thread, its
                    // delete button asks for confirmation first.
                    items(conversations.size) { index ->
                        AdminSupportChatItem(conversations, activeConversation, dateFormat, deleteConfirmation)(this, index)
                    }
                }
            }
        }
    }

    // Deleting Chat Verification Dialog
    if (deleteConfirmation.value != null) {
        // The conversation is read once here, so the text and the confirm button both refer to the
        // same id. An empty customer name is shown as "Customer".
        val convo = deleteConfirmation.value!!
        // Tapping outside or pressing Cancel only clears the holder, and nothing is deleted.
        AlertDialog(
            onDismissRequest = { deleteConfirmation.value = null },
            title = { Text("🗑️ Delete Conversation?") },
            text = {
                Text("Are you sure you want to permanently delete the entire chat with '${convo.customerName.ifEmpty { "Customer" }}'? All messages will be removed.")
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.deleteSupportConversation(convo.id)
                        deleteConfirmation.value = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC2626))
                ) {
                    // On confirm, the delete is requested and the holder is cleared at once, which
                    // closes the dialog. The card disappears only when adminConversations emits a
                    // list without it, because nothing is removed locally.
                    Text("Delete Chat")
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteConfirmation.value = null }) {
                    Text("Cancel", color = Color.DarkGray)
                }
            }
        )
    }
}

/**
 * Draws one conversation summary. It takes the screen's shared formatter and delete holder, so its
 * delete button can lead into the screen's dialog. The card has no tap handler of its own for
 * opening the thread.
 */
@Composable
fun AdminSupportChatCard(
    conv: SupportConversation,
    dateFormat: SimpleDateFormat,
    conversationToDelete: MutableState<SupportConversation?>
) {
    // Date(long) treats lastTimestamp as milliseconds since the epoch. The result uses whatever
    // pattern the caller's formatter holds.
    val timestamp = dateFormat.format(Date(conv.lastTimestamp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth()
        ) {
            // weight(1f) gives the name only the width left over, so the badge and the time stay
            // visible. A long name is cut to one line with an ellipsis.
            Text(
                text = conv.customerName.ifEmpty { "Customer User" },
                fontWeight = FontWeight.ExtraBold,
                color = NipKartBluePrimary,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // Unread customer messages show as a count badge beside the name.
            if (conv.unreadByAdmin > 0) {
                // The badge appears only for a count above zero. A count of zero or less hides
                // both the badge and its spacer.
                Badge(containerColor = NipKartOrangePrimary, content = unreadCountBadgeContent(conv))
                Spacer(Modifier.width(6.dp))
            }
            Text(
                text = timestamp,
                fontSize = 10.sp,
                color = Color(0xFF64748B)
            )
        }
        Spacer(Modifier.height(2.dp))
        // The phone number is printed as stored. An empty value leaves only the label.
        Text(
            text = "📞 Phone: ${conv.customerPhone}",
            fontSize = 11.sp,
            color = Color.DarkGray
        )
        Spacer(Modifier.height(4.dp))
        // An empty last message is shown as "...". Longer text is cut to one line with an
        // ellipsis.
        Text(
            text = conv.lastMessage.ifEmpty { "..." },
            fontSize = 11.5.sp,
            color = Color(0xFF64748B),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(6.dp))
        // The "Open" label and its icon have no click handler here and only hint at the action.
        // The delete button sits at the far end of this row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Chat,
                    contentDescription = null,
                    tint = NipKartBluePrimary,
                    modifier = Modifier.size(12.dp)
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "Open",
                    color = NipKartBluePrimary,
                    fontWeight = FontWeight.Bold,
                    fontSize = 11.sp
                )
            }
            // Delete Convo
            IconButton(
                onClick = adminSupportDeleteConversationAction(conv, conversationToDelete),
                modifier = Modifier.size(24.dp)
            ) {
                // The 14dp icon sits inside a 24dp button, and it uses the same red as the delete
                // dialog's confirm button.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete Conversation",
                    tint = Color(0xFFDC2626),
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }
}

/**
 * Shows one conversation's messages, a reply box and three dialogs. The messages come from the
 * view model's shared activeChatMessages stream, and this view points that stream at its
 * conversation. Every edit, delete and send goes through the view model, and the list changes only
 * when the stream emits again.
 */
@Composable
fun AdminChatThreadView(
    conversation: SupportConversation,
    viewModel: NipKartViewModel,
    onBackToConversations: () -> Unit
) {
    // The list is not filtered by conversation id here. It relies on listenToChatMessages having
    // pointed the stream at this conversation.
    val messages by viewModel.activeChatMessages.collectAsState()
    // The draft reply lives only in this composition. It is emptied after a send and lost when the
    // thread is closed.
    val typingText = remember { mutableStateOf("") }
    // The pattern is 12-hour time with an AM/PM marker and no date, so messages from different
    // days show only their time of day.
    val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

    // While editMsgRef is non-null, the edit dialog is shown. editMsgText holds the dialog's field
    // text separately, so typing does not touch the message object until Save is pressed.
    val editMsgRef = remember { mutableStateOf<SupportMessage?>(null) }
    val editMsgText = remember { mutableStateOf("") }
    // While deleteMsgRef is non-null, the single-reply delete dialog is shown for that message.
    val deleteMsgRef = remember { mutableStateOf<SupportMessage?>(null) }
    // A plain flag is enough here, because the conversation to delete is always this thread's own.
    val showDeleteConvoConfirm = remember { mutableStateOf(false) }

    // Listen to this conversation's messages while it is open
    DisposableEffect(conversation.id) {
        // The effect is keyed on the conversation id. If a different conversation is passed in,
        // the old effect's onDispose runs first, and then listening starts for the new id.
        viewModel.listenToChatMessages(conversation.id)
        // This cleanup runs when the thread leaves composition, for example when returning to the
        // list, or before a new id's listener starts.
        onDispose { viewModel.listenToChatMessages("") }
    }

    // Scroll to the newest message whenever the message count changes
    val listState = rememberLazyListState()
    // Keyed on the count, so an arriving or deleted message causes a scroll, but an edit, which
    // keeps the count, does not. For example, with 5 messages it scrolls to index 4, and when a
    // sixth arrives it scrolls to index 5. An empty list is skipped, since index -1 does not
    // exist.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.size - 1)
        }
    }

    // imePadding lifts the whole column, reply box included, above the on-screen keyboard. The
    // message list then shrinks through its weight.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
            .imePadding()
    ) {
        // Thread View Toolbar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the back arrow and the customer details take the free width, which
            // keeps the delete button at the far end.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(1f)) {
                IconButton(onClick = onBackToConversations) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
                Spacer(Modifier.width(6.dp))
                Column {
                    Text(
                        text = conversation.customerName.ifEmpty { "Customer Message" },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Phone and email are joined with a bullet as stored. If either is empty, the
                    // bullet is still shown.
                    Text(
                        text = "${conversation.customerPhone} • ${conversation.customerEmail}",
                        fontSize = 11.sp,
                        color = Color(0xFF64748B)
                    )
                }
            }
            // This button only raises the flag. The deletion itself happens in the dialog at the
            // end of this function.
            IconButton(onClick = { showDeleteConvoConfirm.value = true }) {
                Icon(Icons.Default.Delete, contentDescription = "Delete Chat", tint = Color(0xFFDC2626))
            }
        }

        // Messages List
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // isFromAdmin() decides the side, the bubble colour, the label, the tail corner, the actions
            // and the read tick for each message.
            items(
                count = messages.size,
                key = adminChatThreadItemKey({ (it as SupportMessage).id }, messages),
                contentType = adminChatThreadItemContentType({ null }, messages)
            ) { index ->
                val msg = messages[index]
                val isAdminMsg = msg.isFromAdmin()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if (isAdminMsg) Arrangement.End else Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Customer messages get a round "C" avatar before the bubble. Admin messages
                    // have none and are pushed to the end of the row.
                    if (!isAdminMsg) {
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .clip(CircleShape)
                                .background(NipKartOrangePrimary),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("C", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                        Spacer(Modifier.width(6.dp))
                    }

                    // The column is 80% of the row's width, which leaves the opposite side empty
                    // so the bubbles read as two sides of a conversation.
                    Column(
                        horizontalAlignment = if (isAdminMsg) Alignment.End else Alignment.Start,
                        modifier = Modifier.fillMaxWidth(0.8f)
                    ) {
                        Text(
                            text = if (isAdminMsg) "Support Team" else "Customer",
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.Gray,
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
                        )

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // The 11dp edit and delete icons are stacked before the bubble, so on
                            // admin messages they sit just to the left of the bubble.
                            if (isAdminMsg) {
                                // Admin Edit/Delete Actions appear on the left or under Admin message
                                Column {
                                    Icon(
                                        imageVector = Icons.Default.Edit,
                                        contentDescription = "Edit",
                                        tint = Color.LightGray,
                                        modifier = Modifier.size(11.dp).clickable(onClick = threadEditAction(msg, editMsgRef, editMsgText))
                                    )
                                    Icon(
                                        imageVector = Icons.Default.Delete,
                                        contentDescription = "Delete",
                                        tint = Color(0xFFDC2626).copy(alpha = 0.6f),
                                        modifier = Modifier.size(11.dp).clickable(onClick = threadDeleteAction(msg, deleteMsgRef))
                                    )
                                }
                                Spacer(Modifier.width(4.dp))
                            }

                            // For admin messages the corners are 12, 12, 12 and 0 dp, with only
                            // the bottom-end corner square. Customer messages are the mirror
                            // image, with the bottom-start corner square.
                            Box(
                                modifier = Modifier
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 12.dp,
                                            topEnd = 12.dp,
                                            bottomStart = if (isAdminMsg) 12.dp else 0.dp,
                                            bottomEnd = if (isAdminMsg) 0.dp else 12.dp
                                        )
                                    )
                                    .background(if (isAdminMsg) NipKartOrangePrimary else Color(0xFFE9EDF1))
                                    .padding(10.dp)
                            ) {
                                Column {
                                    Text(
                                        text = msg.text,
                                        color = if (isAdminMsg) Color.White else Color.Black,
                                        fontSize = 13.sp,
                                        lineHeight = 19.sp
                                    )
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.End,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Each bubble shows its own message's time, using the
                                        // thread's time-only formatter.
                                        Text(
                                            text = dateFormat.format(Date(msg.timestamp)),
                                            color = if (isAdminMsg) Color.White.copy(alpha = 0.7f) else Color.Gray,
                                            fontSize = 9.sp
                                        )
                                        // The read tick is shown only on admin messages. It turns
                                        // green once isSeen is set, so it shows whether the
                                        // customer has read the reply.
                                        if (isAdminMsg) {
                                            Spacer(Modifier.width(3.dp))
                                            Icon(
                                                imageVector = Icons.Default.Check,
                                                contentDescription = null,
                                                tint = if (msg.isSeen) Color(0xFF83E9A2) else Color.White.copy(alpha = 0.7f),
                                                modifier = Modifier.size(10.dp)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Support replies typing box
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
                    // The placeholder and the field share one Box aligned to CenterStart. The
                    // placeholder is drawn only while the draft is empty, so the two never
                    // overlap.
                    if (typingText.value.isEmpty()) {
                        Text("Type a reply...", color = Color(0xFF94A3B8), fontSize = 13.sp)
                    }
                    // Every keystroke is written into typingText, and the field keeps no state of
                    // its own.
                    BasicTextField(
                        value = typingText.value,
                        onValueChange = { typingText.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        cursorBrush = SolidColor(NipKartOrangePrimary)
                    )
                }
                Spacer(Modifier.width(8.dp))
                IconButton(
                    onClick = {
                        if (typingText.value.isNotBlank()) {
                            // Blank or whitespace-only drafts are ignored. Any other draft is sent
                            // exactly as typed, with no trimming, so " hi " keeps its spaces. The
                            // box is emptied right after the call, whatever happens to the send
                            // later.
                            viewModel.sendSupportMessage(conversation.id, typingText.value)
                            typingText.value = ""
                        }
                    },
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(NipKartOrangePrimary)
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send Reply", tint = Color.White)
                }
            }
        }
    }

    // Edit Admin Customer Chat item dialog
    if (editMsgRef.value != null) {
        // The message is read once here, so Save edits the same id that opened the dialog.
        val msg = editMsgRef.value!!
        AlertDialog(
            onDismissRequest = { editMsgRef.value = null },
            title = { Text("Edit Blob Reply") },
            text = {
                Column {
                    Text(
                        text = "Update message text:",
                        color = Color(0xFF64748B),
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.height(6.dp))
                    // maxLines = 4 limits how many lines are visible, and longer text scrolls
                    // inside the field.
                    OutlinedTextField(
                        value = editMsgText.value,
                        onValueChange = { editMsgText.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Message") },
                        maxLines = 4
                    )
                }
            },
            confirmButton = {
                Button(
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                    onClick = {
                        if (editMsgText.value.isNotBlank()) {
                            // If the text is blank, Save does nothing and the dialog stays open,
                            // because the holder is not cleared. The bubble updates only when
                            // activeChatMessages emits the edited text.
                            viewModel.editSupportMessage(conversation.id, msg.id, editMsgText.value)
                            editMsgRef.value = null
                        }
                    }
                ) {
                    Text("Save changes")
                }
            },
            dismissButton = {
                TextButton(onClick = { editMsgRef.value = null }) {
                    Text("Cancel")
                }
            }
        )
    }

    // Delete single admin reply
    if (deleteMsgRef.value != null) {
        // The message is read once here, so the confirm button deletes the same reply that opened
        // the dialog.
        val msg = deleteMsgRef.value!!
        AlertDialog(
            onDismissRequest = { deleteMsgRef.value = null },
            title = { Text("🗑️ Delete this Reply?") },
            text = { Text("Are you sure you want to remove this administrative response?") },
            confirmButton = {
                Button(
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC2626)),
                    onClick = {
                        viewModel.deleteSupportMessage(conversation.id, msg.id)
                        deleteMsgRef.value = null
                    }
                ) {
                    // On confirm, the delete is requested and the dialog closes right away. The
                    // bubble disappears, and the list scrolls, only when the stream emits again
                    // with one fewer message.
                    Text("Delete Reply")
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteMsgRef.value = null }) {
                    Text("Cancel")
                }
            }
        )
    }

    // Delete entire conversation thread
    if (showDeleteConvoConfirm.value) {
        // On confirm, the delete is requested, the flag is cleared and the list view is shown
        // again. Leaving the thread also runs its listener cleanup.
        AlertDialog(
            onDismissRequest = { showDeleteConvoConfirm.value = false },
            title = { Text("🗑️ Delete Conversation?") },
            text = { Text("Are you sure you want to permanently drop this full conversation thread? All messages will be wiped.") },
            confirmButton = {
                Button(
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC2626)),
                    onClick = {
                        viewModel.deleteSupportConversation(conversation.id)
                        showDeleteConvoConfirm.value = false
                        onBackToConversations()
                    }
                ) {
                    // The order matters: the flag is cleared before onBackToConversations, so the
                    // dialog is not left raised while the thread is being removed.
                    Text("Delete Entire Chat")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConvoConfirm.value = false }) {
                    Text("Cancel")
                }
            }
        )
    }
}
