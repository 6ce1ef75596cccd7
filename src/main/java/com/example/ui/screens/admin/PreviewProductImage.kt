/*
 * Click handler that opens an image preview by storing the product image paired with the item's
 * title in shared state.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.MutableState
import com.example.data.model.OrderItem

internal class PreviewProductImage(
    private val productImage: String,
    private val item: OrderItem,
    private val previewImageUrl: MutableState<Pair<String, String>?>,
) : Function0<Unit> {
    override fun invoke() {
        // A blank image leaves the preview state unchanged, so no preview opens and any open one
        // stays.
        if (productImage.isNotBlank()) {
            previewImageUrl.value = productImage to item.title
        }
    }
}
