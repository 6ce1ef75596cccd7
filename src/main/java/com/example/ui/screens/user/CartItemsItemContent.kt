/*
 * Draws the cart item at one list index as a CartItemCard, and sends quantity edits and removal to
 * the view model using that item's id.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.data.model.CartItem
import com.example.ui.viewmodel.NipKartViewModel

@Composable
internal fun LazyItemScope.CartItemsItemContent(
    index: Int,
    items: List<CartItem>,
    isMember: Boolean,
    viewModel: NipKartViewModel
) {
    // The index must lie within items.
    val cartItem = items[index]
    CartItemCard(
        cartItem = cartItem,
        isMember = isMember,
        onQuantityChange = { newQty -> viewModel.updateCartItemQuantity(cartItem.id, newQty) },
        onRemove = { viewModel.removeFromCart(cartItem.id) }
    )
}
