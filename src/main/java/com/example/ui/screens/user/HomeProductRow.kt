/*
 * Lays out one row of a three-column product grid inside a lazy list item, taking its products
 * from the pre-chunked rows at index. Each card gets an equal weighted share of the width. A click
 * first records the product as recently viewed in the view model, then passes it to the caller's
 * handler.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel

@Composable
internal fun LazyItemScope.HomeProductRow(
    items: List<List<Product>>,
    index: Int,
    viewModel: NipKartViewModel,
    onProductClick: (Product) -> Unit
) {
     // Throws if index is outside the bounds of items.
     val rowItems = items[index]
     Row(
         modifier = Modifier
             .fillMaxWidth()
             .padding(horizontal = 6.dp, vertical = 3.dp),
         horizontalArrangement = Arrangement.spacedBy(6.dp),
         verticalAlignment = Alignment.Top
     ) {
         rowItems.forEach { product ->
             Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                 HomeProductCard(
                     product = product,
                     onClick = {
                         viewModel.addToRecentlyViewed(product)
                         onProductClick(product)
                     }
                 )
             }
         }
         // Pad short rows so every card keeps a third of the width
         repeat(3 - rowItems.size) {
             // For example, a row of two products gets one spacer, and a full row gets none;
             // repeat runs zero times for counts of zero or below.
             Spacer(modifier = Modifier.weight(1f))
         }
     }
}
