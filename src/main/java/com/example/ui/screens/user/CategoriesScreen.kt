/*
 * Renders a two-pane category browser: a header with back, filter and cart buttons, a narrow left
 * list of categories, and a right list of product cards for the chosen category. The screen reads
 * products, categories and cart items from NipKartViewModel as Compose state. It falls back to
 * five built-in categories when none are loaded, and keeps the current selection as local state.
 * Each recomposition filters all products against the selected category name, so tapping a sidebar
 * entry changes the selection and the right pane follows. Navigation is left to the caller through
 * lambdas, and the shown code only reads view-model data, never changing it.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.example.data.model.Category
import com.example.data.model.Product
import com.example.ui.theme.nipKartBlueHeader
import com.example.ui.theme.nipKartBluePrimary
import com.example.ui.theme.nipKartOrange
import com.example.ui.viewmodel.NipKartViewModel

/**
 * The only state this screen owns is the selected category name. Every tap that leaves the screen,
 * including the Add button, goes to one of the callbacks. All callbacks except onProductClick
 * default to empty lambdas, so a caller that omits them gets buttons that do nothing when tapped.
 */
@Composable
fun CategoriesScreen(
    viewModel: NipKartViewModel,
    onProductClick: (Product) -> Unit,
    onBackClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
    onViewHomeClick: () -> Unit = {},
    onNavigateToCart: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // collectAsState subscribes to each view-model flow while this composable is in the
    // composition. Any new emission recomposes the screen and reruns the product filter below.
    val allProducts by viewModel.products.collectAsState()
    val dbCategories by viewModel.categories.collectAsState()
    val cartItems by viewModel.cartItems.collectAsState()
    // The badge counts units, not cart lines: two of one product plus one of another gives 3, and
    // an empty cart gives 0.
    val cartCount = cartItems.sumOf { it.quantity }

    // Fallback categories when none are loaded.
    val categories = remember(dbCategories) {
        // Because remember is keyed on dbCategories, the fallback list is rebuilt only when the
        // loaded list changes. As soon as the view model supplies at least one category, the five
        // built-in entries are dropped entirely rather than merged with the loaded ones.
        if (dbCategories.isNotEmpty()) dbCategories else listOf(
            Category(name = "Grocery", banglaName = "মুদি ও নিত্যপ্রয়োজনীয়", imageUrl = "https://images.unsplash.com/photo-1542838132-92c53300491e?w=300"),
            Category(name = "Books & School", banglaName = "বই ও স্কুল সামগ্রী", imageUrl = "https://images.unsplash.com/photo-1497633762265-9d179a990aa6?w=300"),
            Category(name = "Mobile & Accessories", banglaName = "মোবাইল ও অ্যাকসেসরিজ", imageUrl = "https://images.unsplash.com/photo-1511707171634-5f897ff02aa9?w=300"),
            Category(name = "Electronics", banglaName = "ইলেকট্রনিক্স", imageUrl = "https://images.unsplash.com/photo-1498049794561-7780e7231661?w=300"),
            Category(name = "Fashion", banglaName = "ফ্যাশন ও পোশাক", imageUrl = "https://images.unsplash.com/photo-1489987707025-afc232f7ea0f?w=300")
        )
    }

    // Keyed on categories, so whenever the list instance changes, for example when loaded
    // categories replace the fallback, the selection resets to the first entry's name. Plain
    // remember does not survive activity recreation such as a rotation, so the selection also
    // returns to the first entry then.
    var selectedCategoryName by remember(categories) { mutableStateOf(categories.firstOrNull()?.name ?: "") }

    // Not remembered, so the filter runs over every product on each recomposition, including ones
    // caused only by cart changes. A product is kept when its category equals the selection, when
    // both fall in one alias group, or when its title contains the selection. Alias groups are
    // one-way: selecting "Home & Living" also shows products filed under "home & kitchen", but
    // selecting "Home & Kitchen" matches only that exact name or titles containing it.
    val filteredProducts = allProducts.filter { product ->
        val query = selectedCategoryName.lowercase().trim()
        // Both sides are trimmed and lower-cased, so a product category of " Grocery" or "grocery"
        // matches a selection of "Grocery". The title test below instead uses the untrimmed
        // selection with ignoreCase.
        val prodCat = product.categoryName.lowercase().trim()
        
        // Match exact name, grouped aliases, or the title
        prodCat == query ||
        ((query == "mobiles" || query == "mobile & accessories") && (prodCat == "mobiles" || prodCat == "mobile & accessories")) ||
        ((query == "home" || query == "home & living") && (prodCat == "home" || prodCat == "home & living" || prodCat == "home & kitchen")) ||
        ((query == "beauty" || query == "beauty & personal care") && (prodCat == "beauty" || prodCat == "beauty & personal care")) ||
        ((query == "sports" || query == "sports & fitness") && (prodCat == "sports" || prodCat == "sports & fitness")) ||
        product.title.contains(selectedCategoryName, ignoreCase = true)
    }

    // The header takes its natural height, and the two-pane Row below fills the height that is
    // left.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF1F3F6)) // Light background
    ) {
        // Header
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = nipKartBlueHeader
        ) {
            // The left group holds the back arrow and the title, and the filter and cart buttons
            // sit at the right end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only invokes onBackClick; with the default empty lambda the arrow does
                    // nothing.
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = Color.White,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "All Categories",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Once this weighted Spacer claims the free width, SpaceBetween has nothing left
                // to distribute, so this spacer alone pushes the filter and cart buttons to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))

                // The filter icon opens nothing itself; it only forwards the tap to onActionClick.
                IconButton(onClick = onActionClick) {
                    Icon(
                        imageVector = Icons.Default.FilterList,
                        contentDescription = "Filter options",
                        tint = Color.White,
                        modifier = Modifier.size(24.dp)
                    )
                }

                // Cart with the number of items in it
                IconButton(onClick = onNavigateToCart) {
                    // The badge lambda emits nothing when cartCount is 0, so an empty cart shows a
                    // bare icon rather than a "0" badge. The count is printed uncapped, so 120
                    // units shows "120".
                    BadgedBox(badge = { if (cartCount > 0) Badge { Text("$cartCount") } }) {
                        Icon(
                            imageVector = Icons.Default.ShoppingCart,
                            contentDescription = "Cart",
                            tint = Color.White,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
        }

        // Two-paned layout: Left-Sidebar Category Vertical List, Right-Details List
        Row(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Left sidebar with the category list
            Surface(
                modifier = Modifier
                    .width(88.dp)
                    .fillMaxHeight(),
                color = Color(0xFFF9FAFB), // Very light, clean sidebar background
                shadowElevation = 2.dp
            ) {
                // Sits in a fixed 88dp column, so long category names rely on the two-line
                // ellipsis applied to each label below.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Lazy list keys must be unique among the items. A category with an empty id
                    // is keyed by its name, so two such categories with the same name would share
                    // a key. Stable keys let each row keep its identity when the list is
                    // reordered.
                    items(
                        items = categories,
                        key = { cat -> cat.id.ifEmpty { cat.name } }
                    ) { category ->
                        val isSelected = selectedCategoryName == category.name
                        // Picks the sidebar glyph from the name alone, testing branches top to
                        // bottom and taking the first hit, so order decides overlaps. For example,
                        // "Mobile Electronics" gets 📱 because the Mobile test comes before Elec,
                        // and "Home & Kitchen" gets 🏠 from the Home test. The Bangla checks look
                        // for the exact substrings shown, and names matching nothing get 📦.
                        val iconFallback = when {
                            category.name.contains("Grocery", ignoreCase = true) || category.name.contains("মুদি") -> "🛒"
                            category.name.contains("Mobile", ignoreCase = true) || category.name.contains("Mobiles", ignoreCase = true) -> "📱"
                            category.name.contains("Fashion", ignoreCase = true) || category.name.contains("ফ্যাশন") -> "👕"
                            category.name.contains("Elec", ignoreCase = true) || category.name.contains("Electronics", ignoreCase = true) -> "📷"
                            category.name.contains("Home", ignoreCase = true) || category.name.contains("Kitchen", ignoreCase = true) -> "🏠"
                            category.name.contains("Beauty", ignoreCase = true) || category.name.contains("সৌন্দর্য") -> "✨"
                            category.name.contains("Sport", ignoreCase = true) || category.name.contains("Fitness", ignoreCase = true) -> "⚽"
                            category.name.contains("Book", ignoreCase = true) || category.name.contains("School", ignoreCase = true) -> "📚"
                            else -> "📦"
                        }

                        // Vertical Navigation item
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Writing this state recomposes the screen: isSelected is
                                    // recomputed for every row, and the product filter reruns with
                                    // the new name.
                                    selectedCategoryName = category.name
                                }
                                .background(if (isSelected) Color.White else Color.Transparent)
                                .padding(vertical = 14.dp, horizontal = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The inner Column stacks the circular glyph above the label, centred
                            // within the tappable row.
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                // Icon or Image Container
                                Box(
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clip(CircleShape)
                                        .background(if (isSelected) nipKartOrange.copy(alpha = 0.12f) else Color(0xFFEDF0F4)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The glyph comes from iconFallback only; the category's image
                                    // URL is not drawn here.
                                    Text(
                                        text = iconFallback,
                                        fontSize = 16.sp
                                    )
                                }
                                Spacer(modifier = Modifier.height(6.dp))
                                // Shows category.name, the same string used for selection and
                                // matching, in orange and extra-bold when selected.
                                Text(
                                    text = category.name,
                                    fontSize = 10.sp,
                                    fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.SemiBold,
                                    color = if (isSelected) nipKartOrange else Color(0xFF4B5563),
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }

            // Right pane: selected category title and its products
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(Color.White)
                    .padding(14.dp)
            ) {
                // Selected category title row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the raw selected name, the same string the filter matched against.
                    Text(
                        text = selectedCategoryName,
                        color = Color(0xFF212121),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    
                    // Link back to home
                    Text(
                        text = "View on Home",
                        color = nipKartBluePrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.clickable {
                            // Only forwards the tap; where "View on Home" leads is up to the
                            // caller.
                            onViewHomeClick()
                        }
                    )
                }

                Spacer(modifier = Modifier.height(14.dp))

                // Product list or empty state
                if (filteredProducts.isEmpty()) {
                    // Shown whenever no product passes the filter. This includes the time before
                    // the products flow has delivered anything, since the screen has no separate
                    // loading state.
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(
                                imageVector = Icons.Default.ShoppingBag,
                                contentDescription = null,
                                modifier = Modifier.size(44.dp),
                                tint = Color(0xFFCBD5E1)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text("No products found", color = Color(0xFF64748B), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                } else {
                    // Built only when at least one product matches, and fills the height left
                    // under the title row.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Rows are keyed by position, so when the filter changes, row state
                        // follows the index, not the product. Products with a non-empty images list
                        // get a square frame cropped to fill it. Others get a taller 4:5 frame
                        // with the whole image fitted inside.
                        items(
                            items = filteredProducts
                        ) { p ->
                            val dynamicAspectRatio = if (p.images.isNotEmpty()) 1f else (4f / 5f)
                            
                            // Highlighted creative product listing card
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                shape = RoundedCornerShape(14.dp),
                                color = Color.White,
                                border = androidx.compose.foundation.BorderStroke(1.dp, Color(0xFFE5E7EB))
                            ) {
                                Column {
                                    // The whole image frame is a tap target for onProductClick.
                                    // The inner Box repeats the same aspect ratio so it fills this
                                    // one exactly. For example, a 300dp-wide card gets a 300dp
                                    // square for products with images, or a 375dp-tall 4:5 frame
                                    // otherwise.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(dynamicAspectRatio)
                                            .clickable { onProductClick(p) }
                                    ) {
                                        // Image Section
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .aspectRatio(dynamicAspectRatio)
                                                .background(Color(0xFFF7F8FA))
                                        ) {
                                            // Any value starting with "http", including https, is
                                            // loaded through Coil. Anything else is drawn as 64sp
                                            // text in the centre of the frame, which suits a
                                            // single emoji stored as the first image.
                                            if (p.primaryImage.startsWith("http")) {
                                                // contentDescription is the product title, so
                                                // accessibility services read the product name for
                                                // the picture.
                                                AsyncImage(
                                                    model = p.primaryImage,
                                                    contentDescription = p.title,
                                                    modifier = Modifier.fillMaxSize(),
                                                    contentScale = if (p.images.isNotEmpty()) ContentScale.Crop else ContentScale.Fit
                                                )
                                            } else {
                                                // Modifier.align comes from the enclosing Box scope
                                                // and centres the text in the frame whatever its
                                                // aspect ratio.
                                                Text(
                                                    text = p.primaryImage,
                                                    fontSize = 64.sp,
                                                    modifier = Modifier.align(Alignment.Center)
                                                )
                                            }
                                        }
                                    }

                                    // Title, Rating and Price Details Block
                                    Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                                        // The title is a second tap target for the same callback
                                        // as the image.
                                        Text(
                                            text = p.title,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color(0xFF1B283B),
                                            maxLines = 2,
                                            overflow = TextOverflow.Ellipsis,
                                            modifier = Modifier.clickable { onProductClick(p) }
                                        )
                                        Spacer(modifier = Modifier.height(4.dp))
                                        
                                        // Rating and count derived from the category name hash
                                        val rating = 4.0 + (p.categoryName.hashCode() % 8) * 0.1
                                        // Both the rating and the count depend only on the
                                        // category name, so every product in one category shows
                                        // the same figures. For a hash of 1000, the count is 10 +
                                        // 1000 % 180 = 10 + 100 = 110, and the rating is 4.0 + 0 *
                                        // 0.1 = 4.0, since 1000 % 8 is 0.
                                        val ratingCount = (10 + Math.abs(p.categoryName.hashCode()) % 180)
                                        
                                        // The star icon, the formatted rating and the count share
                                        // one row aligned on their vertical centres.
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            Icon(
                                                imageVector = Icons.Default.Star,
                                                contentDescription = null,
                                                tint = Color(0xFFFBBC04), // star gold tone
                                                modifier = Modifier.size(13.dp)
                                            )
                                            // Kotlin's % keeps the sign of the hash, so rating
                                            // runs from 3.3 to 4.7 rather than 4.0 to 4.7; a hash
                                            // of -3 gives 4.0 - 0.3 = 3.7. "%.1f" formats with the
                                            // default locale, so some devices show a decimal
                                            // comma.
                                            Text(
                                                text = " %.1f".format(rating),
                                                fontSize = 10.5.sp,
                                                fontWeight = FontWeight.Bold,
                                                color = Color(0xFF1B283B)
                                            )
                                            // ratingCount is an Int in a string template, so it
                                            // prints without grouping separators, for example
                                            // "(110 ratings)".
                                            Text(
                                                text = " ($ratingCount ratings)",
                                                fontSize = 10.5.sp,
                                                color = Color(0xFF64748B)
                                            )
                                        }

                                        Spacer(modifier = Modifier.height(8.dp))

                                        // Dynamic pricing and quick add row aligned
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The price column sits on the left and the Add button
                                            // on the right, pushed apart by the parent Row's
                                            // SpaceBetween.
                                            Column {
                                                Row(verticalAlignment = Alignment.Bottom) {
                                                    // formattedPrice truncates effectivePrice with
                                                    // toInt, so 499.99 shows as ₹499 and no decimals are
                                                    // ever shown.
                                                    Text(
                                                        text = p.formattedPrice(),
                                                        fontSize = 14.sp,
                                                        fontWeight = FontWeight.Bold,
                                                        color = Color(0xFF1B283B)
                                                    )
                                                    // Only a positive originalPrice shows; zero or a
                                                    // negative value hides both the 6dp spacer and the
                                                    // struck-through text.
                                                    if (p.originalPrice > 0.0) {
                                                        Spacer(modifier = Modifier.width(6.dp))
                                                        // Uses the same truncating format as the selling
                                                        // price, wrapped in parentheses and struck through.
                                                        Text(
                                                            text = "(${p.formattedOriginalPrice()})",
                                                            fontSize = 10.sp,
                                                            color = Color(0xFF9CA3AF),
                                                            textDecoration = TextDecoration.LineThrough
                                                        )
                                                    }
                                                }
                                            }

                                            // Small Add button
                                            Button(
                                                onClick = {
                                                    onProductClick(p)
                                                },
                                                colors = ButtonDefaults.buttonColors(containerColor = nipKartOrange),
                                                shape = RoundedCornerShape(30.dp),
                                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                                                modifier = Modifier.height(32.dp)
                                            ) {
                                                // Despite its label, the button holding this icon
                                                // calls onProductClick with this product, the same
                                                // as tapping the image or title. Nothing is added to
                                                // the cart from this screen.
                                                Icon(
                                                    imageVector = androidx.compose.material.icons.Icons.Default.Add,
                                                    contentDescription = null,
                                                    tint = Color.White,
                                                    modifier = Modifier.size(12.dp)
                                                )
                                                // Keeps a 4dp gap between the 12dp plus icon and the
                                                // label inside the 32dp-high rounded button.
                                                Spacer(modifier = Modifier.width(4.dp))
                                                // The label is fixed English text, like the other
                                                // labels on this screen.
                                                Text(
                                                    text = "Add",
                                                    color = Color.White,
                                                    fontSize = 10.5.sp,
                                                    fontWeight = FontWeight.ExtraBold
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The selling price as a product card shows it, e.g. "₹499". */
internal fun Product.formattedPrice(): String = "₹${effectivePrice.toInt()}"

/** The MRP as a product card shows it, struck through beside the selling price. */
internal fun Product.formattedOriginalPrice(): String = "₹${originalPrice.toInt()}"
