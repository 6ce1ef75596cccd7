/*
 * Renders a detail view of one order as a fixed top bar above a scrolling stack of cards: delivery
 * status, recipient and payment data, line items with a price breakdown, and a cancel button for
 * pending orders. OrderDetailScreen reads everything from the passed Order and touches the view
 * model only when cancel is pressed. It hands the status string to OrderStatusTimeline, which maps
 * it onto four fixed stages or a cancelled banner. The system back gesture, the arrow and a
 * completed cancel all end in the same onBack callback. Every amount is shown through toInt(), so
 * fractions are truncated, not rounded.
 */
package com.example.ui.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.example.ui.components.NeumorphicButton
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless with respect to the order: it is recomposed from whatever Order the caller passes, so
 * a changed status only appears if the caller supplies a new order.
 */
@Composable
fun OrderDetailScreen(
    order: Order,
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Enabled unconditionally, so while this screen is composed the system back gesture is
    // consumed here and routed to onBack, matching the arrow button.
    BackHandler(true, onBack)

    // Built on each recomposition with the device locale, so the month abbreviation and AM/PM
    // marker follow that locale. Date(...) reads orderDate as milliseconds since the epoch, and
    // the pattern yields day, short month, year and 12-hour time.
    val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
    val dateStr = sdf.format(Date(order.orderDate))

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top bar with back navigation arrow
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back to Orders")
            }
            Spacer(Modifier.width(8.dp))
            // takeLast(6) shows the whole id when it is shorter than six characters. For example,
            // "ab12cd34" becomes "#12CD34".
            Text(
                "Order Details (#${order.id.takeLast(6).uppercase()})",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }

        // Only this inner column scrolls, so the top bar stays pinned. The padding comes after
        // verticalScroll, so it pads the scrolled content rather than the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // Order Timeline / Status Card
            NeumorphicCard(
                Modifier.fillMaxWidth(),
                RoundedCornerShape(16.dp),
                Color.White
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Delivery Status", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(14.dp))

                    OrderStatusTimeline(currentStatus = order.status)

                    // The note box appears only for a non-empty note. A note of only spaces still
                    // passes this check and shows an empty-looking message.
                    if (order.trackingNote.isNotEmpty()) {
                        Spacer(Modifier.height(14.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFFF1F5F9))
                                .padding(10.dp)
                        ) {
                            Text(
                                text = "Update Note: ${order.trackingNote}",
                                color = Color(0xFF334155),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }

            // Delivery Info Block
            NeumorphicCard(
                Modifier.fillMaxWidth(),
                RoundedCornerShape(16.dp),
                Color.White
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Delivery & Payment Details", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(10.dp))

                    Text("Recipient: ${order.customerName}", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text("Phone: ${order.customerPhone}", color = Color(0xFF475569), fontSize = 13.sp)
                    Text("Address: ${order.shippingAddress}", color = Color(0xFF475569), fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    Text("Order Time: $dateStr", color = Color(0xFF64748B), fontSize = 12.sp)
                    Text("Payment Method: ${order.paymentMethod}", fontSize = 13.sp, fontWeight = FontWeight.Medium)
                }
            }

            // Line Items Block
            NeumorphicCard(
                Modifier.fillMaxWidth(),
                RoundedCornerShape(16.dp),
                Color.White
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Ordered Items (${order.items.size})", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(12.dp))

                    // The index is taken only to decide where dividers go between rows.
                    order.items.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // When there is no image URL, both the thumbnail and its spacer are
                            // skipped, so the text starts at the row's left edge.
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

                            // weight(1f) gives the title column all width left after the image and
                            // the total, which pushes the line total to the end. maxLines = 1
                            // clips long titles.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(item.title, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                                // The unit price is truncated by toInt(), so 99.9 shows as 99. The
                                // line total beside it comes from item.total rather than being
                                // computed here.
                                Text(
                                    "Quantity: ${item.quantity} x ₹${item.price.toInt()}",
                                    color = Color(0xFF64748B),
                                    fontSize = 12.sp
                                )
                            }
                            Text(
                                "₹${item.total.toInt()}",
                                color = NipKartOrangePrimary,
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp
                            )
                        }

                        // A divider is drawn only between rows. For three items, one follows index
                        // 0 and one follows index 1, and none follows the last item.
                        if (index < order.items.size - 1) {
                            Divider(color = Color(0xFFF1F5F9))
                        }
                    }

                    Spacer(Modifier.height(12.dp))
                    Divider(color = Color(0xFFE2E8F0))
                    Spacer(Modifier.height(10.dp))

                    // Each breakdown value is read directly from the order. The screen never sums
                    // them, so the bold total shows order.totalAmount as stored.
                    PriceRow("Subtotal:", "₹${order.subtotal.toInt()}")
                    PriceRow("Delivery Charge:", "₹${order.deliveryCharge.toInt()}")
                    PriceRow("Taxes (GST):", "₹${order.tax.toInt()}")
                    // The discount row appears only for a strictly positive discount. A non-blank
                    // coupon code is appended in parentheses, e.g. "Coupon Discount (SAVE10):"
                    // with "-₹50" for a discount of 50.0.
                    if (order.discount > 0) {
                        PriceRow("Coupon Discount" + (if (order.couponCode.isNotBlank()) " (${order.couponCode})" else "") + ":", "-₹${order.discount.toInt()}")
                    }
                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text("Total Payable Amount:", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                        Text("₹${order.totalAmount.toInt()}", color = NipKartOrangePrimary, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
                    }
                }
            }

            // Cancel order action button (only if status is Pending)
            if (order.status == "Pending") {
                // Shown only for an exact, case-sensitive "Pending". The timeline matches stages
                // ignoring case, so "pending" would light the first stage yet offer no cancel
                // button.
                NeumorphicButton(
                    "Cancel Order",
                    {
                        // cancelOrder is called before onBack, and the screen leaves at once
                        // without waiting for any result of the cancellation.
                        viewModel.cancelOrder(order.id)
                        onBack()
                    },
                    Modifier.fillMaxWidth(),
                    Icons.Default.Cancel,
                    true
                )
            }
        }
    }
}

/**
 * Draws either a cancelled banner or a four-stage progress row. The status string alone decides
 * which stages are completed, active or still upcoming.
 */
@Composable
fun OrderStatusTimeline(currentStatus: String) {
    // The first value of each pair is matched against the status and the second is the visible
    // label. Changing a label therefore does not affect matching.
    val stages = listOf(
        "Pending" to "Pending",
        "Processing" to "Processing",
        "Shipped" to "Shipped",
        "Delivered" to "Delivered"
    )

    // Handle cancelled status visually
    if (currentStatus == "Cancelled") {
        // Only an exact "Cancelled" takes this branch. Other spellings fall through to the stage
        // lookup below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFFEBEE))
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "This order has been cancelled",
                color = Color(0xFFD32F2F),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The early return skips the stage row entirely, so a cancelled order shows only the
        // banner.
        return
    }

    // indexOfFirst returns -1 when no stage matches, and takeIf turns that into the fallback 0. An
    // unknown status such as "Returned" therefore displays as the first stage.
    val selectedIndex = stages.indexOfFirst { it.first.equals(currentStatus, ignoreCase = true) }.takeIf { it >= 0 } ?: 0

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each stage emits a bullet column followed by a connector, except after the last, so the
        // row alternates four bullets with three connectors.
        stages.forEachIndexed { index, pair ->
            val isCompleted = index <= selectedIndex
            val isActive = index == selectedIndex

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Circle Bullet
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(
                            when {
                                // Active is tested before completed, so the current stage gets its
                                // own color even though it also counts as completed.
                                isActive -> NipKartOrangePrimary
                                isCompleted -> NipKartBluePrimary
                                else -> Color(0xFFE2E8F0)
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Because completed includes the active stage, the current stage shows a
                    // check. Only later stages show their number, index + 1, so "Delivered" shows
                    // 4 until reached.
                    if (isCompleted) {
                        Icon(Icons.Default.Check, null, modifier = Modifier.size(16.dp), tint = Color.White)
                    } else {
                        Text("${index + 1}", color = Color(0xFF94A3B8), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }

                Spacer(Modifier.height(4.dp))
                Text(
                    pair.second,
                    fontSize = 10.sp,
                    fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
                    color = if (isCompleted) MaterialTheme.colorScheme.onSurface else Color(0xFF94A3B8)
                )
            }

            // Connector i joins stage i to stage i + 1 and is colored only when index <
            // selectedIndex. For "Shipped", connectors 0 and 1 are colored and connector 2 stays
            // grey. weight(1f) shares the leftover row width equally among the three.
            if (index < stages.size - 1) {
                // Connector Line
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(if (index < selectedIndex) NipKartBluePrimary else Color(0xFFE2E8F0))
                        .padding(horizontal = 4.dp)
                )
            }
        }
    }
}
