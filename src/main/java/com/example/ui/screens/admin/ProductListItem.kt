/*
 * Composes one admin product row for the product at a list index and links its four actions to
 * shared screen states. Each action object is given the product and the state it works on, and
 * editing is also handed the dialog-visibility flag.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.data.model.Product

class ProductListItem(
    private val items: List<Product>,
    private val productForReviews: MutableState<Product?>,
    private val productToEdit: MutableState<Product?>,
    private val showProductDialog: MutableState<Boolean>,
    private val productToDelete: MutableState<Product?>,
    private val productForQuickStock: MutableState<Product?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val product = items[index]
        // Each action is remembered per product, so it is rebuilt only when the index resolves to
        // a different product.
        AdminProductItem(
            product = product,
            onManageReviews = remember(product) { ProductForReviewsAction(product, productForReviews) },
            onEdit = remember(product) {
                EditProductAction(
                    product = product,
                    productToEditState = productToEdit,
                    showProductDialogState = showProductDialog,
                )
            },
            onDelete = remember(product) { DeleteProductAction(product, productToDelete) },
            onQuickStockUpdate = remember(product) { QuickStockAction(product, productForQuickStock) },
        )
    }
}
