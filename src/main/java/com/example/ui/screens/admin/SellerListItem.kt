/*
 * Renders one seller row in a lazy list by taking the seller at the given index, building four
 * remembered click handlers and passing them to SubAdminSellerCard. The handlers toggle
 * verification and save through the view model, open the dialer, open a WhatsApp chat link, or put
 * this seller into showAssignDialogForSeller. Each handler is rebuilt only when its remember keys
 * change.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.data.model.Seller
import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel

class SellerListItem(
    private val items: List<Seller>,
    private val currentUserUid: String,
    private val profileState: State<UserProfile?>,
    private val viewModel: NipKartViewModel,
    private val context: Context,
    private val showAssignDialogForSeller: MutableState<Seller?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val seller = items[index]
        // Keyed on the inputs it reads, but profileState.value is read only when the handler runs.
        val onToggleVerify = remember(seller, currentUserUid, profileState, viewModel, context) {
            {
                val newVerifiedStatus = !seller.isVerified
                // Verifying forces "active"; unverifying keeps the status as it is, so an active
                // seller stays active.
                val newStatus = if (newVerifiedStatus) "active" else seller.status
                // A blank assignee becomes the current user.
                val newAssignedUid = seller.assignedSubAdminUid.ifBlank { currentUserUid }
                // Another assignee keeps their name; the current user's is empty when no profile is
                // loaded.
                val subAdminName = if (newAssignedUid != currentUserUid) seller.assignedSubAdminName else profileState.value?.name ?: ""
                val updatedSeller = seller.copy(
                    isVerified = newVerifiedStatus,
                    status = newStatus,
                    assignedSubAdminUid = newAssignedUid,
                    assignedSubAdminName = subAdminName
                )
                // The toast below is shown without checking any result of saveSeller.
                viewModel.saveSeller(updatedSeller)
                Toast.makeText(
                    context,
                    "Seller '${seller.name}' verification status updated!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        val onCall = remember(seller, context) {
            {
                // A blank phone shows a toast instead of opening the dialer.
                if (seller.phone.isNotBlank()) {
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${seller.phone}")))
                } else {
                    Toast.makeText(
                        context,
                        "No phone number available for seller",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        val onWhatsApp = remember(seller, context) {
            {
                if (seller.phone.isNotBlank()) {
                    // For example, "+91 98765-43210" becomes "919876543210" (12 digits, no prefix
                    // added), while "98765 43210" becomes "9876543210" and gets 91.
                    var waPhone = seller.phone.replace("+", "").replace(" ", "").replace("-", "")
                    // Ten-digit numbers are taken as local and get the 91 country code.
                    if (waPhone.length == 10) {
                        waPhone = "91$waPhone"
                    }
                    val message =
                        "Hello ${seller.ownerName}, regarding your NipKart Seller Store '${seller.name}'..."
                    // The greeting is URL-encoded so its spaces and quotes survive in the text
                    // query parameter.
                    val url = "https://api.whatsapp.com/send?phone=$waPhone&text=${Uri.encode(message)}"
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(context, "No phone number available", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Only the seller is a remember key, and the shared dialog state is captured directly.
        val onAssign = remember(seller) { { showAssignDialogForSeller.value = seller } }
        SubAdminSellerCard(
            seller, onToggleVerify, onCall, onWhatsApp, onAssign
        )
    }
}
