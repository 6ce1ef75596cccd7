package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.Product
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess

/** A product tile with its image, title and price, and a heart that toggles the wishlist. */
@Composable
fun ProductCard(
    product: Product,
    onClick: (Product) -> Unit,
    isWishlisted: Boolean,
    onWishlistClick: (Product) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.clickable { onClick(product) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Box {
            AsyncImage(
                model = product.primaryImage,
                contentDescription = product.title,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f).background(Color(0xFFF7F8FA)),
                contentScale = ContentScale.Fit
            )
            IconButton(onClick = { onWishlistClick(product) }, modifier = Modifier.align(Alignment.TopEnd).size(36.dp)) {
                Icon(
                    if (isWishlisted) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = if (isWishlisted) "Remove from wishlist" else "Add to wishlist",
                    tint = if (isWishlisted) NipKartRed else Color(0xFF94A3B8),
                    modifier = Modifier.size(20.dp)
                )
            }
        }
        Column(Modifier.padding(8.dp)) {
            Text(product.title, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF1B283B), maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                Text("₹${product.effectivePrice.toInt()}", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B283B))
                if (product.hasDiscount) {
                    Spacer(Modifier.width(4.dp))
                    Text("₹${product.originalPrice.toInt()}", fontSize = 10.sp, color = Color(0xFF9CA3AF), textDecoration = TextDecoration.LineThrough)
                    Spacer(Modifier.width(4.dp))
                    Text("${product.discountPercentage}% off", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = NipKartSuccess)
                }
            }
        }
    }
}
