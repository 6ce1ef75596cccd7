/*
 * Renders one photo tile in a lazy list of photo URLs. The tile is a 70dp rounded, bordered box
 * showing the image cropped to fill it, with a small dark circular close button in the top-end
 * corner. invoke takes the row's scope and index. The index picks the URL from items and is also
 * the position removed from photosList when the button is tapped. The scope parameter is not used
 * in the body.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

internal class ItemsIndexedContentLambda(
    private val items: List<String>,
    private val photosList: SnapshotStateList<String>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is out of range; index also indexes photosList, so both lists must line up.
        val item = items[index]
        Box(
            modifier = Modifier
                .size(70.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, Color(0xFFCBD5E1), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // contentDescription is null, so accessibility services skip the image and only the
            // close icon's "Remove" label is announced.
            AsyncImage(
                model = item,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Keyed on index, so the click lambda is rebuilt whenever this slot's index changes.
            // Removal is by position: tapping the button on index 2 removes the third entry of
            // photosList, and the later photos shift down one place.
            val onClick: () -> Unit = remember(index) {
                { photosList.removeAt(index) }
            }
            // align(TopEnd) overrides the outer box's TopStart alignment for this child only.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Remove",
                    modifier = Modifier.size(14.dp),
                    tint = Color.White
                )
            }
        }
    }
}
