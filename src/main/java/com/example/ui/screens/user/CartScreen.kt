/*
 * Shows the cart from the view model's state flows: a header with the total quantity, the line
 * list, a price summary and a bottom bar with the total and a checkout button. The summary and bar
 * read money values from view model getters. Collecting the settings, coupon and direct-buy flows
 * makes the screen recompose when those inputs change, so the getters are read again. On entry any
 * pending direct-buy item is cleared, and an empty cart replaces the list and bar with an empty
 * state. CartItemCard draws one line and reports quantity changes and removal through callbacks,
 * keeping the stepper between 1 and the item's stock.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.CartItem
import com.example.ui.components.BengaliEmptyState
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel

/**
 * Unlike the auth screens, this screen needs the caller's viewModel, with no default instance.
 */
@Composable
fun CartScreen(
    viewModel: NipKartViewModel,
    onCheckoutClick: () -> Unit,
    onBackToHome: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each collectAsState turns a flow into state, so any new emission recomposes the screen.
    val cartItems by viewModel.cartItems.collectAsState()
    val userProfile by viewModel.userProfile.collectAsState()
    // Read so that the totals below follow the settings, the coupon and the direct-buy item.
    val deliveryGstSettings by viewModel.deliveryGstSettings.collectAsState()
    val appliedCoupon by viewModel.appliedCoupon.collectAsState()
    val directBuyItem by viewModel.directBuyItem.collectAsState()
    // True only when a profile is loaded and reports club membership; a null profile counts as
    // non-member.
    val isMember = userProfile?.isClubMember() == true
    // Counts units, not lines: two lines with quantities 3 and 1 give "My Cart (4)".
    val itemCount = cartItems.sumOf { it.quantity }

    // The cart's totals are for the cart, not for an earlier "Buy now" item.
    LaunchedEffect(directBuyItem) {
        // Keyed on the item, so the effect runs again whenever a new direct-buy item appears while
        // the cart is shown.
        if (directBuyItem != null) viewModel.clearDirectBuy()
    }

    // The grey background sits behind the cards so their white surfaces stand out.
    Column(modifier = modifier.fillMaxSize().background(Color(0xFFF1F3F6))) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackToHome) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
            Text("My Cart ($itemCount)", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // weight(1f) lets the empty state take all the space below the header.
        if (cartItems.isEmpty()) {
            BengaliEmptyState(
                title = "Your cart is empty",
                message = "Add items to your cart to see them here.",
                icon = Icons.Default.ShoppingCart,
                actionText = "Shop Now",
                onActionClick = onBackToHome,
                modifier = Modifier.weight(1f)
            )
            // Returning from the Column lambda skips the list and the checkout bar, so an empty
            // cart offers no checkout button.
            return@Column
        }

        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            items(
                cartItems.size,
                key = CartItemsKeyAt({ (it as CartItem).id }, cartItems) as (Int) -> Any,
                contentType = CartItemsContentTypeAt(CartItemsNullKey, cartItems)
            ) { index -> CartItemsItemContent(index, cartItems, isMember, viewModel) }

            // The price summary is the list's last item, so it scrolls along with the cart lines.
            item {
                NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(12.dp), Color.White) {
                    Column(Modifier.padding(16.dp)) {
                        Text("PRICE DETAILS", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF64748B))
                        Spacer(Modifier.height(8.dp))
                        // Amounts are truncated by toInt, not rounded: a subtotal of 199.99 shows
                        // as ₹199.
                        PriceRow("Price ($itemCount items)", "₹${viewModel.cartSubtotal.toInt()}")
                        val delivery = viewModel.cartDeliveryCharge
                        // A charge of 0 or less is shown as "FREE" instead of "₹0".
                        PriceRow("Delivery Charges", if (delivery > 0) "₹${delivery.toInt()}" else "FREE")
                        // The rate is truncated for the label, so 18.0 shows as "GST (18%)".
                        PriceRow("GST (${deliveryGstSettings.gstPercentage.toInt()}%)", "₹${viewModel.cartTax.toInt()}")
                        // The coupon row appears only while a coupon is applied; the discount is
                        // shown with a leading minus.
                        if (appliedCoupon != null) {
                            PriceRow("Coupon (${appliedCoupon?.code})", "-₹${viewModel.cartCouponDiscount.toInt()}")
                        }
                        HorizontalDivider(Modifier.padding(vertical = 8.dp), color = Color(0xFFE2E8F0))
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            Text("Total Amount", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            // The same cartTotal getter feeds this row and the bottom bar, so both
                            // always show the same figure.
                            Text("₹${viewModel.cartTotal.toInt()}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) pushes the checkout button to the right edge while the total takes the
            // remaining width.
            Text("₹${viewModel.cartTotal.toInt()}", fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Button(
                onClick = onCheckoutClick,
                colors = ButtonDefaults.buttonColors(containerColor = NipKartOrangePrimary),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.height(46.dp)
            ) {
                Text("Checkout", fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** One cart line: image, title, chosen options, price, quantity stepper (within stock) and remove. */
@Composable
fun CartItemCard(
    cartItem: CartItem,
    isMember: Boolean,
    onQuantityChange: (Int) -> Unit,
    onRemove: () -> Unit
) {
    // Takes plain values and callbacks only, so changing or removing the line is up to the caller.
    NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(12.dp), Color.White) {
        Row(Modifier.padding(12.dp)) {
            AsyncImage(
                model = cartItem.imageUrl,
                contentDescription = cartItem.title,
                modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFFF7F8FA)),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(cartItem.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // Color and size are shown if either is non-blank; the variation name is used only
                // when both are blank. For example, color "Red" with a blank size shows "Red".
                val options = listOf(cartItem.selectedColor, cartItem.selectedSize).filter { it.isNotBlank() }
                    .ifEmpty { listOf(cartItem.variationName).filter { it.isNotBlank() } }
                if (options.isNotEmpty()) {
                    Text(options.joinToString(" | "), fontSize = 12.sp, color = Color(0xFF64748B))
                }
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shows the line's stored price, truncated; being a member only adds the label
                    // next to it.
                    Text("₹${cartItem.price.toInt()}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    if (isMember) {
                        Spacer(Modifier.width(6.dp))
                        Text("Member price", fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = NipKartSuccess)
                    }
                }
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Row(
                        modifier = Modifier.border(1.dp, Color(0xFFCBD5E1), RoundedCornerShape(8.dp)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Disabled at quantity 1, so this button never asks for less than 1;
                        // removal goes through the delete icon.
                        IconButton(
                            onClick = { onQuantityChange(cartItem.quantity - 1) },
                            enabled = cartItem.quantity > 1,
                            modifier = Modifier.size(32.dp)
                        ) { Icon(Icons.Default.Remove, "Decrease quantity", modifier = Modifier.size(16.dp)) }
                        Text("${cartItem.quantity}", fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 8.dp))
                        // Disabled once quantity reaches maxStock, so with maxStock 5 the stepper
                        // stops at 5.
                        IconButton(
                            onClick = { onQuantityChange(cartItem.quantity + 1) },
                            enabled = cartItem.quantity < cartItem.maxStock,
                            modifier = Modifier.size(32.dp)
                        ) { Icon(Icons.Default.Add, "Increase quantity", modifier = Modifier.size(16.dp), tint = NipKartBluePrimary) }
                    }
                    Spacer(Modifier.weight(1f))
                    // Removal goes straight to onRemove without asking for confirmation.
                    IconButton(onClick = onRemove) {
                        Icon(Icons.Default.Delete, "Remove", tint = NipKartRed)
                    }
                }
            }
        }
    }
}
