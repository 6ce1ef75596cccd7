/*
 * Renders the lazy-list row for the offer at a given index and gives its card a delete callback
 * bound to that offer.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.data.model.Offer
import com.example.ui.viewmodel.NipKartViewModel

class OfferItemContent(
    private val items: List<Offer>,
    private val viewModel: NipKartViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val offer = items[index]
        AdminOfferChipCard(
            offer = offer,
            onDeleteOffer = remember(viewModel, offer) { DeleteOfferAction(viewModel, offer) }
        )
    }
}
