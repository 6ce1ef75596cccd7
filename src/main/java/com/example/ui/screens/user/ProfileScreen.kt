package com.example.ui.screens.user

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartYellowPlus
import com.example.ui.viewmodel.NipKartViewModel

@Composable
fun ProfileScreen(
    viewModel: NipKartViewModel,
    onLogout: () -> Unit,
    onAdminPanelClick: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToChat: () -> Unit,
    onNavigateToEditAddress: () -> Unit,
    onNavigateToSellerPortal: () -> Unit,
    onNavigateToGadgets: () -> Unit,
    onNavigateToCart: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val userProfile by viewModel.userProfile.collectAsState()
    val profile = userProfile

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
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
            Spacer(Modifier.width(8.dp))
            Text("My Account", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Name, contact and membership
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(CircleShape)
                            .background(NipKartBluePrimary),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            profile?.name?.take(1)?.uppercase()?.ifEmpty { null } ?: "U",
                            color = Color.White,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.width(14.dp))
                    Column {
                        Text(profile?.name?.ifBlank { null } ?: "Guest User", fontSize = 17.sp, fontWeight = FontWeight.Bold)
                        Text(profile?.email ?: "", fontSize = 12.sp, color = Color(0xFF64748B))
                        if (!profile?.phone.isNullOrBlank()) {
                            Text(profile.phone, fontSize = 12.sp, color = Color(0xFF64748B))
                        }
                        Spacer(Modifier.height(4.dp))
                        Text(
                            if (profile?.isClubMember() == true) "⭐ Club Member" else "Regular Member",
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            color = if (profile?.isClubMember() == true) NipKartOrangePrimary else Color(0xFF94A3B8)
                        )
                    }
                }
            }

            // Super Coins balance with drifting coins behind it
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color(0xFF1E293B)) {
                Box {
                    CoinShower(Modifier.matchParentSize())
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("Super Coins", color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
                        Text(
                            "🪙 ${profile?.superCoins ?: 0}",
                            color = NipKartYellowPlus,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }

            // Saved delivery address
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Saved Address", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        profile?.addressInfo?.formattedSummary?.ifBlank { null }
                            ?: profile?.deliveryAddress?.ifBlank { null }
                            ?: "No address saved yet",
                        fontSize = 12.sp,
                        color = Color(0xFF475569)
                    )
                }
            }

            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column {
                    ProfileEntry(Icons.Default.Receipt, "My Orders", onNavigateToOrders)
                    ProfileEntry(Icons.Default.ShoppingCart, "My Cart", onNavigateToCart)
                    ProfileEntry(Icons.Default.LocationOn, "Delivery Address", onNavigateToEditAddress)
                    ProfileEntry(Icons.Default.SupportAgent, "Support Chat", onNavigateToChat)
                    ProfileEntry(Icons.Default.Storefront, "Seller Portal", onNavigateToSellerPortal)
                    ProfileEntry(Icons.Default.Devices, "Gadgets", onNavigateToGadgets)
                    if (profile?.isAdmin() == true) {
                        ProfileEntry(Icons.Default.AdminPanelSettings, "Admin Panel", onAdminPanelClick)
                    }
                    ProfileEntry(Icons.AutoMirrored.Filled.Logout, "Logout", {
                        viewModel.logout()
                        onLogout()
                    }, tint = NipKartRed)
                }
            }
        }
    }
}

@Composable
private fun ProfileEntry(icon: ImageVector, title: String, onClick: () -> Unit, tint: Color = NipKartBluePrimary) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(14.dp))
        Text(title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF1E293B), modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color(0xFF94A3B8))
    }
}

/** Coins that drift upwards and wrap round; positions are fractions of the canvas size. */
@Composable
private fun CoinShower(modifier: Modifier) {
    val particles = remember {
        List(12) { i ->
            CoinParticle(
                x = (i * 37 % 100) / 100f,
                y = (i * 53 % 100) / 100f,
                radius = 3f + (i % 3) * 1.5f,
                speedY = 0.003f + (i % 4) * 0.002f,
                speedX = ((i % 5) - 2) * 0.0008f,
                alpha = 0.25f + (i % 3) * 0.15f,
                rotation = i * 30f
            )
        }
    }
    val tick by rememberInfiniteTransition(label = "coins").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Reverse),
        label = "coinTick"
    )
    Canvas(modifier) {
        // The tick is read here, so every animation frame redraws the canvas and moves the coins.
        particles.forEach { p ->
            p.y = if (p.y - p.speedY < 0f) 1f else p.y - p.speedY
            p.x = (p.x + p.speedX + 1f) % 1f
            val r = p.radius.dp.toPx()
            val center = Offset(p.x * size.width, p.y * size.height)
            rotate(p.rotation, center) {
                drawOval(
                    color = NipKartYellowPlus.copy(alpha = p.alpha * (0.7f + 0.3f * tick)),
                    topLeft = Offset(center.x - r, center.y - r * 0.7f),
                    size = Size(r * 2, r * 1.4f)
                )
            }
        }
    }
}
