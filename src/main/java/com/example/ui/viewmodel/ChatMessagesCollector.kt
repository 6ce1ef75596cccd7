/*
 * Writes each emitted support message list into the view model's active chat messages state,
 * replacing the previous list whole.
 */
package com.example.ui.viewmodel

import com.example.data.model.SupportMessage

import kotlinx.coroutines.flow.FlowCollector

internal class ChatMessagesCollector(private val viewModel: NipKartViewModel) : FlowCollector<List<SupportMessage>> {
    override suspend fun emit(value: List<SupportMessage>) {
        viewModel._activeChatMessages.value = value
    }
}
