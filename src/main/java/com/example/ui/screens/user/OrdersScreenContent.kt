/*
 * Shows the user's orders as a scrolling list of cards and runs the confirmation dialog for
 * cancelling one. OrdersScreen collects the orders and products flows from the view model, then
 * shows either an empty state or a LazyColumn. That list takes its key, content type and item
 * content from the OrdersItems helper objects, all built over the same orders list. Each card is
 * drawn by MyOrderItemCard, whose callbacks lead to the view model or back to the caller. The
 * orderToCancel state links the two sides: a card's cancel button fills it, and the dialog at the
 * end clears it once the user confirms or dismisses.
 */
package com.example.ui.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.Order
import com.example.data.model.OrderItem
import com.example.data.model.Product
import com.example.ui.components.BengaliEmptyState
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// This file is not named OrdersScreen.kt: the Compose compiler would give its lambdas the JVM class
// name of the hand-written `ComposableSingletons$OrdersScreenKt` object.
@Composable
fun OrdersScreen(
    viewModel: NipKartViewModel,
    onOrderClick: (Order) -> Unit,
    onShopNow: () -> Unit,
    onProductSelect: (Product) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The system back gesture and the top-bar arrow both end in the same onBack callback.
    BackHandler(onBack = onBack)

    // orders is unwrapped and read directly. allProducts stays a State so the item content reads
    // its latest value when a product is tapped, not the value from when the list was composed.
    val orders by viewModel.userOrders.collectAsState()
    val allProducts = viewModel.products.collectAsState()
    // The context is captured here so the invoice callback can still use it later, when a click
    // fires.
    val context = LocalContext.current
    // A non-null value opens the cancel dialog for that order.
    val orderToCancel = remember { mutableStateOf<Order?>(null) }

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
            IconButton(onClick = onBack, content = `ComposableSingletons$OrdersScreenKt`.backButtonIcon)
            Spacer(Modifier.width(8.dp))
            // The count comes from the collected list, so the title changes whenever the orders
            // flow emits.
            Text("My Orders (${orders.size})", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }

        // With no orders only the empty state shows, and its Shop Now action passes control to the
        // caller through onShopNow.
        if (orders.isEmpty()) {
            BengaliEmptyState(
                title = "No orders yet",
                message = "Your placed orders will appear here.",
                icon = Icons.Default.ShoppingBag,
                actionText = "Shop Now",
                onActionClick = onShopNow
            )
        } else {
            // The item content, key and content-type helpers are built again on each recomposition
            // of this branch, all from the same orders list, so the three of them index one
            // snapshot.
            val itemContent = OrdersItemsItemContent(orders, onOrderClick, context, viewModel, allProducts, onProductSelect, orderToCancel)
            // Keys are order ids, so a card keeps its identity as orders are added or removed. The
            // cast expects every item to be an Order. LazyColumn requires unique keys, so two
            // orders with the same id would make it fail.
            val keyAt = OrdersItemsKeyAt(
                object : Function1<Any?, Any> {
                    override fun invoke(item: Any?): Any = (item as Order).id
                },
                orders
            )
            // Every order gets a null content type, so all cards count as one type when the list
            // reuses item slots.
            val contentTypeAt = OrdersItemsContentTypeAt(OrdersItemsNullKey, orders)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // count, key and contentType all index into orders, so any index from 0 until
                // orders.size is within range for each helper.
                items(
                    count = orders.size,
                    key = { keyAt.invoke(it) },
                    contentType = { contentTypeAt.invoke(it) }
                ) { index ->
                    itemContent.invoke(this, index)
                }
            }
        }
    }

    // The dialog sits outside the Column and shows while orderToCancel holds an order. Dismissing,
    // confirming and choosing to keep the order all set it back to null, which hides the dialog.
    // On confirm, the state is cleared right after calling cancelOrder, without waiting for any
    // result from it.
    orderToCancel.value?.let { order ->
        AlertDialog(
            onDismissRequest = { orderToCancel.value = null },
            title = `ComposableSingletons$OrdersScreenKt`.cancelOrderDialogTitle,
            text = { Text("Do you want to cancel order ${order.getDisplayOrderNumber()}?") },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.cancelOrder(order.id)
                        orderToCancel.value = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartRed),
                    content = `ComposableSingletons$OrdersScreenKt`.confirmCancelButtonText
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { orderToCancel.value = null },
                    content = `ComposableSingletons$OrdersScreenKt`.keepOrderButtonText
                )
            }
        )
    }
}

/**
 * Draws one order card: a header with the order number, date and status, one row per item, the
 * payment method and total, then the action buttons. onClick is passed to NeumorphicCard and also
 * to the outlined track button below.
 */
@Composable
fun MyOrderItemCard(
    order: Order,
    onClick: () -> Unit,
    onPrintInvoice: () -> Unit,
    onCancelOrder: () -> Unit,
    onRemoveOrder: () -> Unit,
    onProductClick: (OrderItem) -> Unit
) {
    // Date reads orderDate as epoch milliseconds. A new formatter is made on each composition with
    // the device locale, so month names and the AM/PM marker follow that locale.
    val dateStr = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(order.orderDate))
    // Delivered, cancelled and shipped orders each get their own colour. Any other status falls
    // back to NipKartOrangePrimary.
    val statusColor = when (order.status) {
        Order.STATUS_DELIVERED -> NipKartSuccess
        Order.STATUS_CANCELLED -> NipKartRed
        Order.STATUS_SHIPPED -> NipKartBluePrimary
        else -> NipKartOrangePrimary
    }

    NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White, onClick) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Order ${order.getDisplayOrderNumber()}", fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    Text(dateStr, color = Color(0xFF64748B), fontSize = 11.sp)
                }
                // The status chip's background is its own colour at 12% alpha, so the chip and its
                // text always match.
                Text(
                    order.getStatusBangla(),
                    color = statusColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(statusColor.copy(alpha = 0.12f))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            Spacer(Modifier.height(8.dp))

            // Each item row is clickable and passes its OrderItem up unchanged; the caller decides
            // which Product to open.
            order.items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onProductClick(item) }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An item with an empty image URL skips both the image and its spacer, so its
                    // text starts at the row's edge.
                    if (item.imageUrl.isNotEmpty()) {
                        AsyncImage(
                            model = item.imageUrl,
                            contentDescription = item.title,
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.width(10.dp))
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.title, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        // toInt truncates instead of rounding, so a price of 199.99 shows as ₹199.
                        Text("Quantity: ${item.quantity} x ₹${item.price.toInt()}", color = Color(0xFF64748B), fontSize = 12.sp)
                    }
                }
            }

            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(order.getPaymentMethodBangla(), color = Color(0xFF475569), fontSize = 12.sp, modifier = Modifier.weight(1f))
                // The total is read from totalAmount rather than summed from the items, and it is
                // truncated the same way.
                Text("₹${order.totalAmount.toInt()}", color = NipKartOrangePrimary, fontWeight = FontWeight.ExtraBold, fontSize = 16.sp)
            }
            Spacer(Modifier.height(8.dp))

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(
                    onClick = onClick,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                    content = `ComposableSingletons$OrdersScreenKt`.trackOrderButtonContent
                )
                Button(
                    onClick = onPrintInvoice,
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                    content = `ComposableSingletons$OrdersScreenKt`.invoiceButtonContent
                )
                // This weighted spacer takes the leftover width and pushes the cancel or delete
                // button to the right edge.
                Spacer(Modifier.weight(1f))
                // Only pending orders can be cancelled. Cancelling goes through the confirmation
                // dialog via onCancelOrder.
                if (order.status == Order.STATUS_PENDING) {
                    TextButton(onClick = onCancelOrder) {
                        Text("Cancel", color = NipKartRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
                // Only cancelled orders show the delete button, and it calls onRemoveOrder
                // directly, with no confirmation.
                if (order.status == Order.STATUS_CANCELLED) {
                    TextButton(onClick = onRemoveOrder, content = `ComposableSingletons$OrdersScreenKt`.deleteOrderButtonContent)
                }
            }
        }
    }
}
