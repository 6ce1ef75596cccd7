/*
 * Builds the checkout page from top to bottom: delivery address, order items, coupon choice, price
 * breakdown and payment method, ending with a button that calls viewModel.placeOrder. Items and
 * totals are read from view model getters inside remember blocks keyed on the flows they depend
 * on, so each is recomputed only when one of its keys changes. A local OrderProcessState follows
 * the order request: PROCESSING swaps the button for a spinner, ERROR brings it back with the
 * message, and SUCCESS hands control to onCheckoutSuccess. Both the system back and the arrow run
 * goBack, which clears any direct-buy item before returning to the cart.
 */
package com.example.ui.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.Order
import com.example.ui.components.BengaliEmptyState
import com.example.ui.components.NeumorphicButton
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel

/**
 * Needs the caller's viewModel; the coupon, address and order calls all go through it.
 */
@Composable
fun CheckoutScreen(
    viewModel: NipKartViewModel,
    onBackToCart: () -> Unit,
    onCheckoutSuccess: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Leaving checkout drops a "Buy now" item, so the next checkout is the cart's again.
    val goBack = {
        viewModel.clearDirectBuy()
        onBackToCart()
    }
    // Routes the system back gesture through goBack, so it also clears the direct-buy item instead
    // of just popping the screen.
    BackHandler(onBack = goBack)

    // The totals are the view model's getters; collecting their sources recomposes them.
    val cartItems by viewModel.cartItems.collectAsState()
    val directBuyItem by viewModel.directBuyItem.collectAsState()
    val profile by viewModel.userProfile.collectAsState()
    val coupons by viewModel.userCoupons.collectAsState()
    val appliedCoupon by viewModel.appliedCoupon.collectAsState()
    val settings by viewModel.deliveryGstSettings.collectAsState()
    // checkoutItems is read again when either the cart or the direct-buy item changes, whichever
    // of them the view model uses.
    val items = remember(cartItems, directBuyItem) { viewModel.checkoutItems }
    // Keyed only on items, so a change in settings or coupon keeps the cached subtotal.
    val subtotal = remember(items) { viewModel.cartSubtotal }
    // Delivery and tax are recomputed when the items or the delivery/GST settings change.
    val deliveryCharge = remember(items, settings) { viewModel.cartDeliveryCharge }
    val tax = remember(items, settings) { viewModel.cartTax }
    // The discount is recomputed when the items change or a coupon is applied or removed.
    val couponDiscount = remember(items, appliedCoupon) { viewModel.cartCouponDiscount }
    // The total lists every input it depends on, so applying a coupon or new settings refreshes it
    // together with the parts above.
    val total = remember(items, settings, appliedCoupon) { viewModel.cartTotal }

    // Starts as cash on delivery, and this value is the one sent with the order.
    val paymentMethod = remember { mutableStateOf(Order.PAYMENT_COD) }
    // Starts IDLE; only the Place Order flow below changes it.
    val processState = remember { mutableStateOf(OrderProcessState.IDLE) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val couponMessage = remember { mutableStateOf<String?>(null) }

    val address = profile?.addressInfo
    // Each address field falls back to the profile when the saved address is missing or blank. For
    // example, a blank fullName shows the profile's name.
    val recipientName = address?.fullName.orEmpty().ifBlank { profile?.name.orEmpty() }
    val recipientPhone = address?.phone.orEmpty().ifBlank { profile?.phone.orEmpty() }
    val shippingAddress = address?.formattedSummary.orEmpty().ifBlank { profile?.deliveryAddress.orEmpty() }
    // No profile fallback here; an empty type just drops the bracketed label.
    val addressType = address?.addressType.orEmpty()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uses the same goBack as the system back, so both paths behave alike.
            IconButton(onClick = goBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Spacer(Modifier.width(8.dp))
            Text("Checkout", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }

        // The empty state appears only while IDLE. Once an order is in progress or done, an empty
        // item list keeps the form on screen instead of switching to it.
        if (items.isEmpty() && processState.value == OrderProcessState.IDLE) {
            BengaliEmptyState(
                title = "Nothing to checkout",
                message = "Add products to your cart first.",
                actionText = "Back to Cart",
                onActionClick = goBack
            )
        } else Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Delivery address
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Deliver To", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    // Shown when neither the saved address summary nor the profile's delivery
                    // address has text.
                    if (shippingAddress.isBlank()) {
                        Text("No delivery address saved yet", color = NipKartRed, fontSize = 13.sp)
                    } else {
                        // Appends the address type in brackets when present, for example "Name
                        // (Home)".
                        Text(if (addressType.isBlank()) recipientName else "$recipientName ($addressType)", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        Text("Phone: $recipientPhone", color = Color(0xFF475569), fontSize = 13.sp)
                        Text(shippingAddress, color = Color(0xFF475569), fontSize = 13.sp)
                    }
                }
            }

            // Items
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Order Items (${items.size})", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    items.forEach { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Lines without an image URL leave out both the image and its spacer,
                            // so the text starts at the left edge.
                            if (item.imageUrl.isNotEmpty()) {
                                AsyncImage(
                                    model = item.imageUrl,
                                    contentDescription = item.title,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clip(RoundedCornerShape(8.dp)),
                                    contentScale = ContentScale.Crop
                                )
                                Spacer(Modifier.width(10.dp))
                            }
                            Column(modifier = Modifier.weight(1f)) {
                                Text(item.title, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                                // Unlike the cart card, all non-blank values among color, size and
                                // variation name are joined, for example "Red | M".
                                val variation = listOf(item.selectedColor, item.selectedSize, item.variationName).filter { it.isNotBlank() }
                                if (variation.isNotEmpty()) {
                                    Text(variation.joinToString(" | "), color = Color(0xFF64748B), fontSize = 11.sp)
                                }
                                // The unit price is truncated, so 49.5 shows as ₹49.
                                Text("Quantity: ${item.quantity} x ₹${item.price.toInt()}", color = Color(0xFF64748B), fontSize = 12.sp)
                            }
                            // Shows the item's own totalPrice, truncated, in the accent color.
                            Text("₹${item.totalPrice.toInt()}", color = NipKartOrangePrimary, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        }
                    }
                }
            }

            // Coupons
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Coupons", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    // Copied to a local val so the null check below smart-casts it; a delegated
                    // property cannot be smart-cast.
                    val applied = appliedCoupon
                    // While a coupon is applied, the list of other coupons is hidden and only
                    // Remove is offered.
                    if (applied != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.CheckCircle, contentDescription = null, tint = NipKartSuccess, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(6.dp))
                            Text("${applied.code} applied", color = NipKartSuccess, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                            TextButton(onClick = { viewModel.removeCoupon() }) {
                                Text("Remove", color = NipKartRed, fontWeight = FontWeight.Bold)
                            }
                        }
                    } else if (coupons.isEmpty()) {
                        Text("No coupons available", color = Color(0xFF64748B), fontSize = 13.sp)
                    } else {
                        coupons.forEach { coupon ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(coupon.code, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                                    Text(coupon.description, color = Color(0xFF64748B), fontSize = 12.sp)
                                }
                                // applyCoupon's returned text is stored and shown below in red; a
                                // null return shows nothing.
                                TextButton(onClick = { couponMessage.value = viewModel.applyCoupon(coupon) }) {
                                    Text("Apply", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                    }
                    // Shown under any of the three coupon states, since it is not cleared when the
                    // coupon changes.
                    couponMessage.value?.let {
                        Text(it, color = NipKartRed, fontSize = 12.sp)
                    }
                }
            }

            // Price details
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Price Details", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    PriceRow("Subtotal:", "₹${subtotal.toInt()}")
                    PriceRow("Delivery Charge:", if (deliveryCharge > 0) "₹${deliveryCharge.toInt()}" else "FREE")
                    PriceRow("Taxes (GST):", "₹${tax.toInt()}")
                    // The discount row appears only when the discount is above zero, not merely
                    // when a coupon is applied.
                    if (couponDiscount > 0) {
                        PriceRow("Coupon Discount (${appliedCoupon?.code.orEmpty()}):", "-₹${couponDiscount.toInt()}")
                    }
                    Spacer(Modifier.height(6.dp))
                    Divider(color = Color(0xFFE2E8F0))
                    Spacer(Modifier.height(6.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text("Total Payable Amount:", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                        Text("₹${total.toInt()}", color = NipKartOrangePrimary, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
                    }
                }
            }

            // Payment method
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Payment Method", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // Each option pairs an Order constant with its label; the constant is what
                    // placeOrder receives.
                    listOf(Order.PAYMENT_COD to "Cash on Delivery", Order.PAYMENT_ONLINE to "Online Payment").forEach { (method, label) ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .selectable(selected = paymentMethod.value == method, onClick = { paymentMethod.value = method }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Both the row and the radio button set the same value, so a tap
                            // anywhere on the row selects it.
                            RadioButton(selected = paymentMethod.value == method, onClick = { paymentMethod.value = method })
                            Text(label, fontSize = 14.sp)
                        }
                    }
                }
            }

            // Filled only by the onError callback and cleared when a new attempt starts.
            errorMessage.value?.let {
                Text(it, color = NipKartRed, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }

            // While PROCESSING the button is replaced by the spinner, so a second order cannot be
            // started.
            if (processState.value == OrderProcessState.PROCESSING) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally), color = NipKartBluePrimary)
            } else {
                NeumorphicButton(
                    "Place Order",
                    {
                        // Set before placeOrder is called, so the spinner is shown from the first
                        // tap onward.
                        processState.value = OrderProcessState.PROCESSING
                        errorMessage.value = null
                        // The recipient, phone and address use the fallback values shown above;
                        // the items and totals are not passed here.
                        viewModel.placeOrder(
                            name = recipientName,
                            phone = recipientPhone,
                            deliveryAddress = shippingAddress,
                            paymentMethod = paymentMethod.value,
                            onSuccess = {
                                processState.value = OrderProcessState.SUCCESS
                                onCheckoutSuccess()
                            },
                            onError = {
                                processState.value = OrderProcessState.ERROR
                                errorMessage.value = it
                            }
                        )
                    },
                    Modifier.fillMaxWidth()
                )
            }
            // Bottom spacing so the button is not flush with the end of the scrolled content.
            Spacer(Modifier.height(16.dp))
        }
    }
}
