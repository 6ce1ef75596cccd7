/*
 * Draws one row of the admin product list as a card and keeps no state of its own, so every tap is
 * passed back through one of four callbacks. AdminProductItem lays out the image and the text and
 * price block from the Product. When the product has variations, it then adds a scrolling row with
 * one StockLevelTag per variation, and the action buttons come last. StockLevelTag reads only a
 * variation's name and stock, and it picks all of its colours from whether that stock is zero or
 * below.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.Product
import com.example.data.model.ProductVariation
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartSuccess
import com.example.ui.theme.NipKartRed

// وسم يعرض اسم التنويعة وكمية المخزون مع تمييز حالة النفاد
@Composable
private fun StockLevelTag(variation: ProductVariation) {
    // Stock of zero or below counts as out of stock, so a negative count also shows the red "OUT
    // OF STOCK" label, while stock 3 shows "Qty: 3" in the success colour.
    val isOutOfStock = variation.stock <= 0
    val bgColor = if (isOutOfStock) Color(0xFFFEE2E2) else Color.White
    val borderColor = if (isOutOfStock) Color(0xFFFCA5A5) else Color(0xFFCBD5E1)
    val textColor = if (isOutOfStock) Color(0xFF991B1B) else Color(0xFF334155)
    val countColor = if (isOutOfStock) Color(0xFFDC2626) else NipKartSuccess

    // Clip comes before background and border, and all three use the same 6dp shape, so the fill
    // and the outline follow the rounded corners; the padding comes last, so it only insets the
    // text.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(bgColor)
            .border(1.dp, borderColor, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank or whitespace-only variation name falls back to the placeholder "Var", so
            // the tag never shows an empty label.
            Text(
                text = variation.name.ifBlank { "Var" },
                color = textColor,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = if (isOutOfStock) "OUT OF STOCK" else "Qty: ${variation.stock}",
                color = countColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}

/**
 * One product of the admin list: image, title, brand and category, prices, stock (per variation
 * when it has variations) and the review, quick-stock, edit and delete actions.
 */
@Composable
fun AdminProductItem(
    product: Product,
    onManageReviews: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onQuickStockUpdate: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The image is cropped to fill a fixed 56dp square with rounded corners, and the
                // grey background shows wherever the image itself paints nothing.
                AsyncImage(
                    model = product.primaryImage,
                    contentDescription = product.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF1F5F9))
                )
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) gives this column all the width left after the image and spacer, so
                // long titles ellipsize instead of pushing past the card edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = product.title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF1E293B),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // If brandName is blank, the raw brand field is used instead, so brandName ""
                    // with brand "B" and category "C" renders "B • C".
                    Text(
                        text = "${product.brandName.ifBlank { product.brand }} \u2022 ${product.categoryName}",
                        fontSize = 11.sp,
                        color = Color(0xFF64748B),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // toInt() drops any fractional part, so an effective price of 499.99 is
                        // shown as ₹499; it is not rounded.
                        Text(
                            text = "\u20b9${product.effectivePrice.toInt()}",
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            color = NipKartBluePrimary
                        )
                        // The struck-through MRP appears only when hasDiscount is true; otherwise
                        // only the effective price is shown.
                        if (product.hasDiscount) {
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = "\u20b9${product.mrpPrice.toInt()}",
                                fontSize = 11.sp,
                                color = Color(0xFF94A3B8),
                                textDecoration = TextDecoration.LineThrough
                            )
                        }
                        // The member price is shown only when it is above zero, so a value of 0 or
                        // less hides the label entirely.
                        if (product.memberPrice > 0) {
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = "Member \u20b9${product.memberPrice.toInt()}",
                                fontSize = 11.sp,
                                color = NipKartSuccess
                            )
                        }
                    }
                    // The colour depends on isInStock rather than on totalStock, and the line
                    // turns red whenever the product reports that it is not in stock.
                    Text(
                        text = "Stock: ${product.totalStock}",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (product.isInStock) Color(0xFF334155) else Color(0xFFDC2626)
                    )
                }
            }

            // The tag row is left out entirely for products without variations, so no empty spacer
            // or row is added.
            if (product.variations.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                // Horizontal scrolling keeps many variation tags on one line instead of wrapping,
                // and rememberScrollState keeps the scroll position across recompositions.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // One tag is drawn for each variation, in list order, with no filtering or
                    // sorting.
                    product.variations.forEach { variation -> StockLevelTag(variation) }
                }
            }

            // The buttons are packed at the end of the row; each one only invokes its callback, so
            // the caller decides what review, stock, edit or delete does.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                IconButton(onClick = onManageReviews) {
                    Icon(Icons.Default.RateReview, contentDescription = "Manage Reviews", tint = Color(0xFFF59E0B))
                }
                IconButton(onClick = onQuickStockUpdate) {
                    Icon(Icons.Default.Inventory, contentDescription = "Quick Stock", tint = NipKartSuccess)
                }
                IconButton(onClick = onEdit) {
                    Icon(Icons.Default.Edit, contentDescription = "Edit Product", tint = NipKartBluePrimary)
                }
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "Delete Product", tint = NipKartRed)
                }
            }
        }
    }
}
