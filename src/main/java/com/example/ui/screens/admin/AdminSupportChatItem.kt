/*
 * Draws one row of an admin support-conversation list. The row picks its conversation by index and
 * wraps it in a white rounded card. Clicking the card runs the action built from that conversation
 * and the shared active-conversation state, and the card's contents get the shared delete-target
 * state.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.model.SupportConversation
import com.example.ui.components.NeumorphicCard

import java.text.SimpleDateFormat

/**
 * Each row reads the same list and writes the same two MutableStates, which the caller owns.
 */
internal class AdminSupportChatItem(
    val items: List<SupportConversation>,
    val activeConversation: MutableState<SupportConversation?>,
    val dateFormat: SimpleDateFormat,
    val conversationToDelete: MutableState<SupportConversation?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must fall within items, or this throws.
        val conv = items[index]
        // Keyed on conv, so the click action is rebuilt only when a different conversation lands
        // at this index.
        val onClick = remember(conv) { adminSupportActivateAction(conv, activeConversation) }
        NeumorphicCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            color = Color.White,
            onClick = onClick,
        ) {
            AdminSupportChatCard(
                conv = conv,
                dateFormat = dateFormat,
                conversationToDelete = conversationToDelete,
            )
        }
    }
}
