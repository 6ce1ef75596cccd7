/*
 * Share callback that prompts for an offer to be created when there are none, and otherwise stores
 * the user and a preselected offer in shared Compose state.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.widget.Toast
import com.example.data.model.Offer
import com.example.data.model.UserProfile

class ShareOfferAction(
    private val context: Context,
    private val user: UserProfile,
    private val offers: androidx.compose.runtime.State<List<Offer>>,
    private val showCreateOfferDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val offerToShareWithUser: androidx.compose.runtime.MutableState<UserProfile?>,
    private val selectedOfferForSharing: androidx.compose.runtime.MutableState<Offer?>
) : () -> Unit {
    override fun invoke() {
        // offers.value is read when the callback runs, so the check sees the current list rather
        // than the list at construction.
        if (offers.value.isEmpty()) {
            Toast.makeText(context, "Please create at least one offer first!", Toast.LENGTH_SHORT).show()
            showCreateOfferDialog.value = true
        } else {
            offerToShareWithUser.value = user
            // The list is non-empty on this branch, so firstOrNull yields its first offer.
            selectedOfferForSharing.value = offers.value.firstOrNull()
        }
    }
}
