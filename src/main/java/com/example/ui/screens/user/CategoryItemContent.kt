/*
 * Renders one entry of a category list inside a lazy list as a clickable column, with a round icon
 * slot above a label, and highlights it when it is the selected category. Selection lives in a
 * shared MutableState that holds a category name. A click writes this entry's name into it, and
 * each item compares its own name against it, so the old and new selections restyle on
 * recomposition. The icon slot loads the category's image URL with Coil when the URL is not blank,
 * and otherwise draws a Material icon picked from the name.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalGroceryStore
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.Category
import com.example.ui.theme.NipKartBluePrimary

@Composable
internal fun LazyItemScope.CategoryItemContent(
    index: Int,
    items: List<Category>,
    selectedCategory: MutableState<String>
) {
    // index must lie within items, or this lookup throws IndexOutOfBoundsException.
    val category = items[index]
    // The comparison ignores case, so a stored "Books" selects a category named "books". The click
    // handler stores the name with its own casing.
    val isSelected = selectedCategory.value.equals(category.name, ignoreCase = true)
    
    // banglaName wins whenever it is non-empty, even if it holds only spaces. The chosen text
    // serves as both the label and the accessibility description.
    val displayName = if (category.banglaName.isNotEmpty()) category.banglaName else category.name
    
    // Fallback icon shown when the category has no image
    val normalizedName = category.name.lowercase().trim()
    // Matching uses the lowercased, trimmed name, so " Home " gets the Home icon. Names not
    // listed, such as "home and living", fall through to ShoppingBag.
    val fallbackIcon = when (normalizedName) {
        "electronics" -> Icons.Filled.Devices
        "mobiles" -> Icons.Filled.Smartphone
        "fashion" -> Icons.Filled.ShoppingBag
        "home" -> Icons.Filled.Home
        "books" -> Icons.Filled.MenuBook
        "sports" -> Icons.Filled.FitnessCenter
        "grocery" -> Icons.Filled.LocalGroceryStore
        "beauty" -> Icons.Filled.Spa
        "appliances" -> Icons.Filled.Devices
        "sandals & shoes" -> Icons.Filled.ShoppingBag
        "kitchen & dining" -> Icons.Filled.Home
        "mobile & accessories" -> Icons.Filled.Smartphone
        "sports & fitness" -> Icons.Filled.FitnessCenter
        "beauty & personal care" -> Icons.Filled.Spa
        "home & living" -> Icons.Filled.Home
        "books & school" -> Icons.Filled.MenuBook
        else -> Icons.Filled.ShoppingBag
    }

    // clickable comes before padding, so the touch target covers the padded area too. A selected
    // row gets a white background instead of a transparent one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) Color.White else Color.Transparent)
            .clickable { selectedCategory.value = category.name }
            .padding(horizontal = 4.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clip to CircleShape applies to both the tinted selection background and the cropped
        // image, so remote images also appear round inside the 40dp slot.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(if (isSelected) NipKartBluePrimary.copy(alpha = 0.12f) else Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // isNotBlank treats an all-whitespace URL as missing, which shows the fallback icon
            // instead.
            if (category.imageUrl.isNotBlank()) {
                AsyncImage(
                    model = category.imageUrl,
                    contentDescription = displayName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The 24dp icon sits centred in the 40dp circle and is tinted primary blue when
                // selected, grey otherwise.
                Icon(
                    imageVector = fallbackIcon,
                    contentDescription = displayName,
                    modifier = Modifier.size(24.dp),
                    tint = if (isSelected) NipKartBluePrimary else Color(0xFF757575)
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The label wraps to at most two lines and turns bold and blue when this entry is
        // selected.
        Text(
            text = displayName,
            fontSize = 11.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            color = if (isSelected) NipKartBluePrimary else Color(0xFF616161),
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}
