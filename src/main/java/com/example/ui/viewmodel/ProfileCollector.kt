/*
 * Reacts to each emitted user profile. A profile with a non-empty uid starts five collectors that
 * copy the repository's cart, wishlist, orders, notifications and coupon streams into the view
 * model's state. A missing profile empties those lists and clears the applied coupon. Each
 * collector is launched in the given scope and runs until that scope is cancelled.
 */
package com.example.ui.viewmodel

import com.example.data.model.UserProfile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ProfileCollector(
    private val scope: CoroutineScope,
    private val viewModel: NipKartViewModel
) : FlowCollector<UserProfile?> {
    override suspend fun emit(profile: UserProfile?) {
        // An empty uid takes the clearing branch, so no stream is queried with an empty id.
        if (profile != null && profile.uid.isNotEmpty()) {
            // Collect Cart
            scope.launch {
                // collect suspends for the life of the stream, so each stream gets its own launch;
                // collecting them one after another would stop at the first.
                viewModel.repository.getCartFlow(profile.uid).collect {
                    viewModel._cartItems.value = it
                }
            }
            // Collect Wishlist
            scope.launch {
                viewModel.repository.getWishlistFlow(profile.uid).collect {
                    viewModel._wishlistItems.value = it
                }
            }
            // Collect Orders
            scope.launch {
                viewModel.repository.getUserOrdersFlow(profile.uid).collect {
                    viewModel._userOrders.value = it
                }
            }
            // Collect Notifications
            scope.launch {
                viewModel.repository.getUserNotificationsFlow(profile.uid).collect {
                    viewModel._notifications.value = it
                }
            }
            // Collect Coupons assigned for customer
            scope.launch {
                viewModel.repository.getCouponsForCustomerFlow(profile.uid).collect {
                    viewModel._userCoupons.value = it
                }
            }
        } else {
            // No profile or empty uid - clear individual lists
            viewModel._cartItems.value = emptyList()
            viewModel._wishlistItems.value = emptyList()
            viewModel._userOrders.value = emptyList()
            viewModel._notifications.value = emptyList()
            viewModel._userCoupons.value = emptyList()
            // The applied coupon is cleared only here; the valid-profile branch leaves it
            // unchanged.
            viewModel._appliedCoupon.value = null
        }
    }
}
