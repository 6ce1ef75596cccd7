/*
 * Draws one image thumbnail in a lazy row or column and lets a tap select it. The shared
 * MutableIntState holds the selected index. Each thumbnail reads it to choose its border and, when
 * clicked, writes its own index through a SelectImageAction. Every thumbnail that reads that state
 * then redraws with the new highlight.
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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.example.ui.theme.NipKartBluePrimary

class ItemsIndexedContent(
    private val items: List<String>,
    private val selectedImageIndex: MutableIntState
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        val imgUrl = items[i]
        // A thumbnail counts as selected when the shared index equals i. For example, if the state
        // holds 2, only the third thumbnail gets the 2.dp blue border.
        val thumbModifier = Modifier
            .size(54.dp)
            .clip(RoundedCornerShape(6.dp))
            .border(
                width = if (selectedImageIndex.intValue == i) 2.dp else 1.dp,
                color = if (selectedImageIndex.intValue == i) {
                    NipKartBluePrimary
                } else {
                    Color(0xFFE0E0E0)
                },
                shape = RoundedCornerShape(6.dp)
            )
        // Keyed on i, so the same action object is reused across recompositions until this slot's
        // index changes.
        val onClick = remember(i) { SelectImageAction(i, selectedImageIndex) }
        val modifier = thumbModifier
            .clickable(onClick = onClick)
            .padding(2.dp)
        Box(modifier = modifier) {
            AsyncImage(
                model = imgUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}
