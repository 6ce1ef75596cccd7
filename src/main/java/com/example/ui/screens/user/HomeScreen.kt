/*
 * Builds the shopper's home page from the view model's state flows. Local chip and wishlist-toggle
 * state combines with the search query into one browsing flag, which decides whether banners,
 * recently viewed and featured rows appear above the product grid. The chosen chip is pushed back
 * into the view model, which supplies the filtered product list. Products are laid out three to a
 * row inside a single LazyColumn. A cart bar sits pinned below the list. Taps are forwarded
 * through the navigation callbacks, and opening a product also records it as recently viewed.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.example.data.model.PromoBanner
import com.example.ui.components.NipKartHeader
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartBuyNowOrange
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartPurplePrimary
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel

/**
 * Category chips take colours from this list by position. The "All" chip uses blue directly, and
 * real categories start at slot 1, so category index 4 wraps to (4 + 1) % 5 = 0 and gets blue
 * again.
 */
private val chipColors = listOf(NipKartBluePrimary, NipKartOrangePrimary, NipKartSuccess, NipKartPurplePrimary, NipKartBuyNowOrange)

/**
 * Navigation happens only through the passed callbacks; the screen itself keeps only chip
 * selection and the wishlist toggle as local state.
 */
@Composable
fun HomeScreen(
    viewModel: NipKartViewModel,
    onProductClick: (Product) -> Unit,
    onNavigateToCategories: () -> Unit,
    onNavigateToProductsSearch: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToCart: () -> Unit,
    onNavigateToCheckout: () -> Unit,
    onOpenDeliveryLocationSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each flow is collected as Compose state, so a change in any of them recomposes the whole
    // screen.
    val products by viewModel.products.collectAsState()
    val categories by viewModel.categories.collectAsState()
    val filteredProducts by viewModel.filteredProducts.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val recentlyViewed by viewModel.recentlyViewed.collectAsState()
    val cartItems by viewModel.cartItems.collectAsState()
    val wishlistItems by viewModel.wishlistItems.collectAsState()
    val allBanners by viewModel.allBanners.collectAsState()
    val notifications by viewModel.notifications.collectAsState()
    val userProfile by viewModel.userProfile.collectAsState()
    // Counts units, not cart lines: two lines with quantities 2 and 3 give a badge of 5.
    val cartCount = cartItems.sumOf { it.quantity }

    // The chips store the category id ("" for All); the view model filters by it.
    val selectedCategoryId = remember { mutableStateOf(viewModel.selectedCategoryId.value ?: "") }
    // Runs on first composition and after every chip change. Mapping "" to null lets the "All"
    // chip clear the view model's category filter.
    LaunchedEffect(selectedCategoryId.value) {
        viewModel.selectedCategoryId.value = selectedCategoryId.value.ifEmpty { null }
    }
    // Plain remember, so the wishlist filter resets to off whenever the screen leaves composition.
    var showWishlistOnly by remember { mutableStateOf(false) }

    // Recomputed only when categories change. "All" is always index 0 with an empty id, and a
    // category's Bangla name is shown unless it is blank.
    val categoryFilters = remember(categories) {
        listOf(HomeCatFilter("", "All", "", Icons.Default.Apps, NipKartBluePrimary)) +
            categories.mapIndexed { i, c ->
                HomeCatFilter(c.id, c.banglaName.ifBlank { c.name }, c.imageUrl, Icons.Default.Category, chipColors[(i + 1) % chipColors.size])
            }
    }
    // True only with no search text, no category chip and no wishlist filter. Banners, recently
    // viewed and featured rows appear only in this state.
    val browsing = searchQuery.isBlank() && selectedCategoryId.value.isEmpty() && !showWishlistOnly
    val featured = products.filter { it.isFeatured }
    val banners = allBanners.filter { it.isActive }
    // The wishlist filter is applied on top of filteredProducts, so any active search or category
    // still narrows the results.
    val gridProducts = if (showWishlistOnly) {
        filteredProducts.filter { p -> wishlistItems.any { it.productId == p.id } }
    } else filteredProducts
    // Seven products give rows of 3, 3 and 1; the last row can be short.
    val rows = gridProducts.chunked(3)

    // A populated structured address wins. Otherwise the free-text deliveryAddress is used if it
    // is not blank. If neither is available, the user is prompted to pick a location.
    val address = userProfile?.addressInfo
    val deliveryText = if (address != null && address.isPopulated) "Deliver to ${address.formattedSummary}"
        else userProfile?.deliveryAddress?.ifBlank { null }?.let { "Deliver to $it" } ?: "Select delivery location"

    // The grey page colour shows through the padded gaps between the white sections below.
    Column(modifier = modifier.fillMaxSize().background(Color(0xFFF1F3F6))) {
        // Top bar: brand, delivery location, wishlist, orders and cart
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NipKartBluePrimary)
                .padding(start = 12.dp, end = 4.dp, top = 8.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight makes the brand column take all width left over after the three icon buttons.
            Column(modifier = Modifier.weight(1f)) {
                Text("NipKart", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                Row(
                    modifier = Modifier.clickable(onClick = onOpenDeliveryLocationSheet).padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.LocationOn, contentDescription = null, tint = Color.White, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(2.dp))
                    // fill = false lets a long address shrink and ellipsize while the trailing
                    // arrow stays visible next to it.
                    Text(deliveryText, color = Color.White, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
                }
            }
            // Toggles the in-place wishlist filter instead of navigating away.
            IconButton(onClick = { showWishlistOnly = !showWishlistOnly }, content = ComposableSingletonsHomeScreenKt.wishlistIcon)
            IconButton(onClick = onNavigateToOrders, content = ComposableSingletonsHomeScreenKt.ordersIcon)
            IconButton(onClick = onNavigateToCart) {
                // The badge lambda draws nothing when the cart is empty.
                BadgedBox(
                    badge = { if (cartCount > 0) Badge { Text("$cartCount") } },
                    content = ComposableSingletonsHomeScreenKt.cartIcon
                )
            }
        }

        // Each keystroke is written straight into the view model, which recomputes
        // filteredProducts. The header's unread count comes from notifications that are not marked
        // read.
        NipKartHeader(
            searchQuery = searchQuery,
            onSearchQueryChange = { viewModel.searchQuery.value = it },
            unreadCount = notifications.count { !it.isRead }
        )

        // Weight lets the list fill the space between the header and the optional cart bar, so the
        // cart bar stays fixed.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Category chips
            item {
                Column(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 8.dp)) {
                    SectionTitle("Categories", "See All", onNavigateToCategories)
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The key selector returns the position, so a chip's key is its index. All
                        // chips share the null content type.
                        items(
                            categoryFilters.size,
                            key = HomeCategoryItemKey({ index, _ -> index }, categoryFilters),
                            contentType = HomeCategoryItemContentType(categoryFilters)
                        ) { index -> HomeCategoryItemContent(categoryFilters, index, selectedCategoryId) }
                    }
                }
            }

            // The admin's active banners, while browsing
            if (browsing && banners.isNotEmpty()) {
                // All banners share one outer list item holding a horizontal row. They are
                // unkeyed, so their state follows position.
                item {
                    LazyRow(
                        contentPadding = PaddingValues(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Banners are unkeyed, so any remembered state follows position, not the
                        // banner.
                        items(banners.size) { index -> HomeBannerCard(banners[index]) }
                    }
                }
            }

            if (browsing && recentlyViewed.isNotEmpty()) {
                // productRow adds one item with a title and a horizontal LazyRow; this lambda
                // fills that row.
                productRow("Recently Viewed") {
                    items(
                        recentlyViewed.size,
                        contentType = RecentlyViewedItemContentType(recentlyViewed)
                    ) { index -> RecentlyViewedItemContent(recentlyViewed, viewModel, onProductClick)(this, index) }
                }
            }

            if (browsing && featured.isNotEmpty()) {
                productRow("Featured Products") {
                    // Keys are product ids, so the featured list must not contain the same id
                    // twice, since duplicate keys in a lazy list throw.
                    items(
                        featured.size,
                        key = FeaturedProductItemKey({ _, item -> (item as Product).id }, featured),
                        contentType = FeaturedProductItemContentType(featured)
                    ) { index -> FeaturedProductItemContent(featured, viewModel, onProductClick)(this, index) }
                }
            }

            // Wishlist mode takes precedence over browsing. Any other state, including a chip with
            // a blank query, shows a count, for example "Search Results (4)".
            item {
                Box(Modifier.padding(top = 8.dp)) {
                    SectionTitle(
                        when {
                            showWishlistOnly -> "My Wishlist"
                            browsing -> "All Products"
                            else -> "Search Results (${gridProducts.size})"
                        },
                        "View All",
                        onNavigateToProductsSearch
                    )
                }
            }

            // The empty state replaces the grid whenever the filters leave nothing, including an
            // empty wishlist.
            if (gridProducts.isEmpty()) {
                item(content = ComposableSingletonsHomeScreenKt.noProductsEmptyState)
            } else {
                // Each item renders one chunk of up to three products; HomeProductRow receives the
                // full rows list and picks its chunk by index.
                items(rows.size) { index -> HomeProductRow(rows, index, viewModel, onProductClick) }
            }

            // Keeps the last row clear of the cart bar's edge.
            item { Spacer(Modifier.height(12.dp)) }
        }

        // Cart summary with a way straight to checkout
        if (cartItems.isNotEmpty()) {
            // Outside the LazyColumn, so the bar stays visible while the list scrolls. It is shown
            // only when the cart has items.
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The total is truncated, not rounded: 499.90 shows as ₹499.
                Text(
                    "$cartCount item(s) | ₹${cartItems.sumOf { it.totalPrice }.toInt()}",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF1B283B),
                    modifier = Modifier.weight(1f)
                )
                Button(
                    onClick = {
                        // Checkout is for the cart, not an earlier "Buy now" item.
                        viewModel.clearDirectBuy()
                        onNavigateToCheckout()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartOrangePrimary),
                    shape = RoundedCornerShape(8.dp)
                ) { Text("Checkout", fontWeight = FontWeight.Bold) }
            }
        }
    }
}

/**
 * Padding before background leaves a grey gap above each white block; the caller's lambda runs as
 * the inner LazyRow's scope.
 */
private fun LazyListScope.productRow(title: String, content: LazyListScope.() -> Unit) {
    item {
        Column(Modifier.fillMaxWidth().padding(top = 8.dp).background(Color.White).padding(vertical = 8.dp)) {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B283B), modifier = Modifier.padding(horizontal = 12.dp))
            Spacer(Modifier.height(8.dp))
            LazyRow(
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = content
            )
        }
    }
}

/** One banner: its image when it has one, its title and its subtitle. */
@Composable
private fun HomeBannerCard(banner: PromoBanner) {
    // The fixed width lets neighbouring banners peek in from the side of the horizontal row.
    Card(
        modifier = Modifier.width(280.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = NipKartPurplePrimary)
    ) {
        // With no image URL the card shows only its text and is shorter.
        if (banner.imageUrl.isNotBlank()) {
            AsyncImage(
                model = banner.imageUrl,
                contentDescription = banner.title,
                modifier = Modifier.fillMaxWidth().height(110.dp),
                contentScale = ContentScale.Crop
            )
        }
        Column(Modifier.padding(12.dp)) {
            Text(banner.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (banner.subtitle.isNotBlank()) {
                Text(banner.subtitle, color = Color.White, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String, action: String, onAction: () -> Unit) {
    // SpaceBetween pushes the action to the end; only the action text is clickable, not the whole
    // row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B283B))
        Text(action, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = NipKartBluePrimary, modifier = Modifier.clickable(onClick = onAction))
    }
}

/** A home product tile; the whole card opens the product. */
@Composable
fun HomeProductCard(product: Product, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The card's column scope stacks the image above the text.
        ProductCardContent(product = product)
    }
}

/** Image, title and price of a product, for the cards of the home and category lists. */
@Composable
fun ProductCardContent(product: Product) {
    // A square frame with Fit shows the whole image, letterboxed on the light grey background.
    AsyncImage(
        model = product.primaryImage,
        contentDescription = product.title,
        modifier = Modifier.fillMaxWidth().aspectRatio(1f).background(Color(0xFFF7F8FA)),
        contentScale = ContentScale.Fit
    )
    Column(Modifier.padding(6.dp)) {
        Text(product.title, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF1B283B), maxLines = 2, overflow = TextOverflow.Ellipsis)
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            // Prices are truncated to whole rupees.
            Text("₹${product.effectivePrice.toInt()}", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B283B))
            // hasDiscount controls both the struck-through original price and the percentage line.
            if (product.hasDiscount) {
                Spacer(Modifier.width(4.dp))
                Text("₹${product.originalPrice.toInt()}", fontSize = 9.sp, color = Color(0xFF9CA3AF), textDecoration = TextDecoration.LineThrough)
            }
        }
        if (product.hasDiscount) {
            Text("${product.discountPercentage}% off", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = NipKartSuccess)
        }
    }
}
