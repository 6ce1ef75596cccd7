/*
 * Renders the lazy-list row for the user at a given index and gives its card a share callback. The
 * callback is a ShareOfferAction that writes into the dialog and selection states passed to this
 * class's constructor.
 */
package com.example.ui.screens.admin

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.data.model.Offer
import com.example.data.model.UserProfile

class UserItemContent(
    private val items: List<UserProfile>,
    private val offers: androidx.compose.runtime.State<List<Offer>>,
    private val context: Context,
    private val showCreateOfferDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val offerToShareWithUser: androidx.compose.runtime.MutableState<UserProfile?>,
    private val selectedOfferForSharing: androidx.compose.runtime.MutableState<Offer?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if index is outside the list.
        val user = items[index]

        UserShareOfferCard(
            user = user,
            onShareWithUser = remember(offers, context, user) {
                ShareOfferAction(
                    context = context,
                    user = user,
                    offers = offers,
                    showCreateOfferDialog = showCreateOfferDialog,
                    offerToShareWithUser = offerToShareWithUser,
                    selectedOfferForSharing = selectedOfferForSharing
                )
            }
        )
    }
}
