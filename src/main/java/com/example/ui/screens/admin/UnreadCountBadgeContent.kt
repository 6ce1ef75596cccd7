package com.example.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.data.model.SupportConversation

internal val unreadCountBadgeContent =
    fun(
        conv: SupportConversation,
    ): @Composable (RowScope.() -> Unit) =
        { Text(conv.unreadByAdmin.toString(), color = Color.White) }
