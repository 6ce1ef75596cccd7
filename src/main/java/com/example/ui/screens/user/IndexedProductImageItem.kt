/*
 * Draws one 48dp rounded image thumbnail for the URL at the given list index. It reads the pager's
 * current page to choose its border, and a tap writes its index into the shared selection state.
 * So the highlight follows the pager, not the tapped value.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.ui.theme.NipKartBuyNowOrange

// Thumbnail in the full-screen gallery strip; highlighted when it is the pager's current page.
@Composable
fun LazyItemScope.IndexedProductImageItem(
    items: List<Any?>,
    index: Int,
    fullScreenPagerState: androidx.compose.foundation.pager.PagerState,
    selectedImageIndex: androidx.compose.runtime.MutableIntState
) {
    // The cast throws ClassCastException unless the element is a String, so the list must hold
    // only URL strings.
    val url = items[index] as String
    val currentIndex = fullScreenPagerState.currentPage
    // With index 2 and currentPage 2 the border is 2dp orange; otherwise it is 1dp gray.
    val isSelected = currentIndex == index
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(48.dp)
            .clip(RoundedCornerShape(6.dp))
            .border(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) NipKartBuyNowOrange else Color.Gray,
                shape = RoundedCornerShape(6.dp)
            )
            .clickable {
                // The tap changes only the shared index and leaves the pager's page untouched.
                selectedImageIndex.intValue = index
            }
            .padding(2.dp)
    ) {
        // Fit keeps the whole image inside the 2dp inner padding, which can leave empty margins.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
