/*
 * Shows one product with its image gallery, price, stock, variation chips, description, similar
 * products, and the add-to-cart and buy-now actions. The chosen image index, colour, size and
 * variation are held in state keyed by product id, and the chip and thumbnail helper objects are
 * handed that same state. Price, MRP, member price and stock come from the selected variation when
 * one is set, and from the product otherwise. The full-screen dialog shares the image index with
 * the gallery and keeps it in step with its pager in both directions.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.example.data.model.Product
import com.example.data.model.ProductVariation
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartBuyNowOrange
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel

/**
 * The value of one kind ("Color", "Size") in a variation. The type lists the kinds in the order
 * the name lists their values: type "Color, Size" with name "Red / M" gives Red and M.
 */
internal fun ProductVariation.valueOf(kind: String): String? {
    // The type is split on more separators than the name ('&' is only used in the type), so type
    // "Color & Size" with name "Red / M" still pairs Color with Red and Size with M.
    val kinds = type.split(',', '/', '|', '&').map { it.trim() }
    val values = name.split('/', ',', '|').map { it.trim() }
    // Matching ignores case, so "color" finds Color. A kind missing from the type gives -1 and so
    // null.
    val index = kinds.indexOfFirst { it.equals(kind, ignoreCase = true) }
    // A name with fewer parts than the type, or with a blank part, also gives null: type "Color,
    // Size" with name "Red" gives null for Size.
    return if (index < 0) null else values.getOrNull(index)?.ifBlank { null }
}

/** The chosen colour and size, as the chips read them. */
internal fun selectedColorValue(state: MutableState<String>): String = state.value
/**
 * These readers return the current value, which is an empty string until a chip is chosen, because
 * the screen starts both states at "".
 */
internal fun selectedSizeValue(state: MutableState<String>): String = state.value

/**
 * The product screen. Back, Buy Now, a successful add to cart and a tap on a similar product are
 * reported through the callbacks; cart and wishlist changes go through the view model.
 */
@Composable
fun ProductDetailScreen(
    product: Product,
    viewModel: NipKartViewModel,
    onBackClick: () -> Unit,
    onBuyNowClick: () -> Unit,
    onAddToCartSuccess: () -> Unit,
    onSimilarProductClick: (Product) -> Unit,
    modifier: Modifier = Modifier
) {
    val allProducts by viewModel.products.collectAsState()
    val userProfile by viewModel.userProfile.collectAsState()
    val wishlistItems by viewModel.wishlistItems.collectAsState()
    // A null profile counts as not a member, because null == true is false.
    val isMember = userProfile?.isClubMember() == true
    // Whether the product is wishlisted is worked out again on each recomposition by scanning the
    // wishlist for the product id.
    val isWishlisted = wishlistItems.any { it.productId == product.id }
    // The action object is remembered per view model, so one instance handles every tap until the
    // view model changes.
    val toggleWishlist = remember(viewModel) { ToggleWishlistAction(viewModel) }

    // Every choice belongs to the product shown; a similar product starts afresh.
    val images = product.images
    // The index starts at 0 even when there are no images; the gallery then falls back to
    // primaryImage through getOrNull.
    val selectedImageIndex = remember(product.id) { mutableIntStateOf(0) }
    var showFullScreen by remember(product.id) { mutableStateOf(false) }
    val selectedColor = remember(product.id) { mutableStateOf("") }
    val selectedSize = remember(product.id) { mutableStateOf("") }
    val selectedVariation = remember(product.id) { mutableStateOf<ProductVariation?>(null) }

    // Colours and sizes are gathered across all variations, skipping variations that lack that
    // kind and dropping duplicates. Variations Red/M, Red/L and Blue/M give colours Red, Blue and
    // sizes M, L.
    val colors = product.variations.mapNotNull { it.valueOf("Color") }.distinct()
    val sizes = product.variations.mapNotNull { it.valueOf("Size") }.distinct()

    val variation = selectedVariation.value
    // With a variation, a member gets its memberPrice when that is positive, otherwise its price.
    // A result of 0 or less falls back to the product's getPriceForUser. Example: a member with
    // memberPrice 0 and price 500 sees 500.
    val price = variation?.let { if (isMember && it.memberPrice > 0) it.memberPrice else it.price }?.takeIf { it > 0 }
        ?: product.getPriceForUser(isMember)
    // MRP and member price each fall back to the product's own value when the variation's value is
    // 0 or less, so one missing field does not wipe out the others.
    val mrp = variation?.mrp?.takeIf { it > 0 } ?: product.mrpPrice
    val memberPrice = variation?.memberPrice?.takeIf { it > 0 } ?: product.memberPrice
    // Stock falls back to totalStock only when no variation is chosen. With a variation, inStock
    // means its stock is above zero; without one, it comes from isInStock.
    val stock = variation?.stock ?: product.totalStock
    val inStock = if (variation != null) variation.stock > 0 else product.isInStock

    // A product counts as similar if it has a different id and shares either a non-empty category
    // id or a non-empty category name, ignoring case. && binds tighter than ||, so each test
    // carries its own non-empty check.
    val similarProducts = allProducts.filter {
        it.id != product.id && (it.categoryId.isNotEmpty() && it.categoryId == product.categoryId ||
            it.categoryName.isNotEmpty() && it.categoryName.equals(product.categoryName, ignoreCase = true))
    }
    // The wrapper is remembered per callback, so a new onSimilarProductClick gets a new wrapper.
    val openSimilar = remember(onSimilarProductClick) { ForwardProductClick(onSimilarProductClick) }

    Column(modifier = modifier.fillMaxSize().background(Color(0xFFF1F3F6))) {
        // Top bar
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
            Text(
                product.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // The heart toggles through the remembered action. Its icon, label and tint follow
            // isWishlisted from the collected wishlist.
            IconButton(onClick = { toggleWishlist(product) }) {
                Icon(
                    if (isWishlisted) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = if (isWishlisted) "Remove from wishlist" else "Add to wishlist",
                    tint = if (isWishlisted) NipKartRed else Color(0xFF64748B)
                )
            }
        }

        // The middle column takes the remaining height and scrolls, while the top bar and the
        // action row stay fixed.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // Image gallery; a tap opens the full-screen pager
            Column(Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) {
                // The main image can be tapped only when images is non-empty, so a product shown
                // only through primaryImage never opens the pager.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .clickable(enabled = images.isNotEmpty()) { showFullScreen = true },
                    contentAlignment = Alignment.Center
                ) {
                    // An index past the end of images, such as 0 on an empty list, shows
                    // primaryImage instead.
                    AsyncImage(
                        model = images.getOrNull(selectedImageIndex.intValue) ?: product.primaryImage,
                        contentDescription = product.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
                // Thumbnails appear only when there are two or more images. The key lambda returns
                // the index, so thumbnails are identified by position.
                if (images.size > 1) {
                    Spacer(Modifier.height(8.dp))
                    // The content object is remembered per images list and is given the same
                    // selectedImageIndex state that the gallery and the dialog read.
                    val thumbnail = remember(images) { ItemsIndexedContent(images, selectedImageIndex) }
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(
                            images.size,
                            key = ItemsIndexedByKey({ index, _ -> index }, images),
                            contentType = ItemsIndexedNullKey(images)
                        ) { index -> thumbnail(this, index) }
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // Title, rating, price and stock
            Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                // brandName is used unless it is blank, then brand. If both are blank, no brand
                // line is shown.
                val brand = product.brandName.ifBlank { product.brand }
                if (brand.isNotBlank()) {
                    Text(brand, fontSize = 12.sp, color = Color(0xFF64748B), fontWeight = FontWeight.SemiBold)
                }
                Text(product.title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B283B))
                // The rating row shows only for a rating above zero, and the raw rating value is
                // printed without formatting.
                if (product.rating > 0) {
                    Spacer(Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Star, null, tint = Color(0xFFFBBC04), modifier = Modifier.size(14.dp))
                        Text(" ${product.rating} (${product.reviewCount} reviews)", fontSize = 12.sp, color = Color(0xFF64748B))
                    }
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    Text("₹${price.toInt()}", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B283B))
                    // The struck-through MRP and the discount show only when MRP exceeds price,
                    // which also keeps mrp above zero for the division. Example: mrp 1000 and
                    // price 750 give 250 / 1000 * 100 = 25% off; toInt truncates, so 33.3 shows as
                    // 33.
                    if (mrp > price) {
                        Spacer(Modifier.width(8.dp))
                        Text("₹${mrp.toInt()}", fontSize = 14.sp, color = Color(0xFF9CA3AF), textDecoration = TextDecoration.LineThrough)
                        Spacer(Modifier.width(8.dp))
                        Text("${((mrp - price) / mrp * 100).toInt()}% off", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = NipKartSuccess)
                    }
                }
                // Members see a note that the club price is applied, and others see what that
                // price would be. Nothing shows when memberPrice is 0 or less.
                if (memberPrice > 0) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        if (isMember) "Club member price applied" else "Club member price: ₹${memberPrice.toInt()}",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = NipKartBluePrimary
                    )
                }
                Spacer(Modifier.height(6.dp))
                // Stock from 1 to 5 adds a low-stock count. Any other stock shows plain In Stock
                // as long as inStock is true.
                Text(
                    if (!inStock) "Out of Stock" else if (stock in 1..5) "In Stock (only $stock left)" else "In Stock",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (inStock) NipKartSuccess else NipKartRed
                )
            }

            // Colour, size and variation choices
            if (product.variations.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Column(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 12.dp)) {
                    // Each colour chip gets a null content type. The colour content is handed both
                    // selection states and selectedVariation.
                    if (colors.isNotEmpty()) {
                        ChoiceTitle("Color", selectedColor.value)
                        val colorItem = ColorItemContent(colors, product, selectedColor, sizes, selectedSize, selectedVariation)
                        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(colors.size, contentType = VariationItemContentType(VariationItemNullKey, colors)) { index -> colorItem(this, index) }
                        }
                        Spacer(Modifier.height(12.dp))
                    }
                    // Size chips work the same way, and their content is also handed the colour
                    // selection.
                    if (sizes.isNotEmpty()) {
                        ChoiceTitle("Size", selectedSize.value)
                        val sizeItem = SizeItemContent(sizes, product, selectedSize, selectedVariation, selectedColor)
                        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(sizes.size, contentType = SizeItemContentType(SizeItemNullKey, sizes)) { index -> sizeItem(this, index) }
                        }
                    }
                    // Whole variations are listed as chips only when no variation names a Color or
                    // Size kind. The heading shows the chosen variation's name.
                    if (colors.isEmpty() && sizes.isEmpty()) {
                        ChoiceTitle("Variant", variation?.name ?: "")
                        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(product.variations.size) { index ->
                                ProductVariationChipItem(product.variations, index, selectedVariation)
                            }
                        }
                    }
                }
            }

            // Description, seller and delivery
            Spacer(Modifier.height(8.dp))
            Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                // The description block is skipped when blank, but the seller and delivery lines
                // always show, even if their values are empty.
                if (product.description.isNotBlank()) {
                    Text("Description", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(6.dp))
                    Text(product.description, fontSize = 13.sp, color = Color(0xFF475569))
                    Spacer(Modifier.height(12.dp))
                }
                Text("Sold by ${product.sellerName} (${product.sellerRating}★)", fontSize = 12.sp, color = Color(0xFF475569))
                Text(product.deliveryPromise, fontSize = 12.sp, color = NipKartSuccess, fontWeight = FontWeight.SemiBold)
            }

            // Similar products
            if (similarProducts.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Column(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 12.dp)) {
                    Text("Similar Products", fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp))
                    Spacer(Modifier.height(8.dp))
                    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Every match is listed with no limit on count, and a tap goes through
                        // openSimilar to the caller.
                        items(similarProducts.size) { index ->
                            ProductGridItem(similarProducts, index, openSimilar, viewModel)
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }

        // Add to cart and Buy now
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both actions send quantity 1 with the raw colour and size strings, which are empty
            // when nothing was chosen, plus the selected variation or null. Both are disabled when
            // out of stock. onAddToCartSuccess runs only when the view model's callback passes
            // true.
            OutlinedButton(
                onClick = {
                    viewModel.addToCart(product, 1, selectedColor.value, selectedSize.value, selectedVariation.value) { added ->
                        if (added) onAddToCartSuccess()
                    }
                },
                enabled = inStock,
                modifier = Modifier.weight(1f).height(48.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, if (inStock) NipKartOrangePrimary else Color(0xFFCBD5E1))
            ) {
                Text("Add to Cart", color = if (inStock) NipKartOrangePrimary else Color(0xFF94A3B8), fontWeight = FontWeight.Bold)
            }
            // onBuyNowClick is called right after buyNow, without waiting for any result from it.
            Button(
                onClick = {
                    viewModel.buyNow(product, 1, selectedColor.value, selectedSize.value, selectedVariation.value)
                    onBuyNowClick()
                },
                enabled = inStock,
                modifier = Modifier.weight(1f).height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = NipKartBuyNowOrange)
            ) {
                Text("Buy Now", fontWeight = FontWeight.Bold)
            }
        }
    }

    // The dialog drops the platform's default width so the black pager can fill the screen, and
    // both dismissing it and Close reset showFullScreen.
    if (showFullScreen) {
        Dialog(
            onDismissRequest = { showFullScreen = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The pager starts at the current index and reads its page count from images.
            val pagerState = rememberPagerState(initialPage = selectedImageIndex.intValue) { images.size }
            // A thumbnail tap sets the index; the pager follows it, and a swipe moves the index.
            LaunchedEffect(selectedImageIndex.intValue) { pagerState.animateScrollToPage(selectedImageIndex.intValue) }
            // Writing an index equal to the current one does not change the state, so once the
            // page and the index agree, neither effect starts again.
            LaunchedEffect(pagerState.currentPage) { selectedImageIndex.intValue = pagerState.currentPage }
            Column(Modifier.fillMaxSize().background(Color.Black)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    IconButton(onClick = { showFullScreen = false }) {
                        Icon(Icons.Default.Close, "Close", tint = Color.White)
                    }
                }
                // Pages index straight into images; the dialog can only be opened when images is
                // non-empty.
                HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { page ->
                    AsyncImage(
                        model = images[page],
                        contentDescription = product.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
                // The bottom strip hands each thumbnail the pager state and the shared index.
                LazyRow(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                    items(
                        images.size,
                        contentType = IndexedItemNullKeyLambda(images)
                    ) { index -> IndexedProductImageItem(images, index, pagerState, selectedImageIndex) }
                }
            }
        }
    }
}

/**
 * Heading above a chip row: "Select Color" while the choice is blank, otherwise, for example,
 * "Color: Red".
 */
@Composable
private fun ChoiceTitle(title: String, chosen: String) {
    Text(
        if (chosen.isBlank()) "Select $title" else "$title: $chosen",
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = Color(0xFF1B283B),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
    )
}
