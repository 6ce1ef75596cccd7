/*
 * Wraps one offer's deletion as a no-argument callback that passes the offer's id to the view
 * model.
 */
package com.example.ui.screens.admin

import com.example.data.model.Offer
import com.example.ui.viewmodel.NipKartViewModel

class DeleteOfferAction(private val viewModel: NipKartViewModel, private val offer: Offer) : () -> Unit {
    override fun invoke() {
        viewModel.deleteOffer(offer.id)
    }
}
