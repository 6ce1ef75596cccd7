/*
 * Renders one order row of a lazy list by index, connecting each card action to a caller callback,
 * the view model, the invoice printer or the shared orderToCancel state. A product tapped inside
 * the order is matched against the current product list before it is passed on.
 */
package com.example.ui.screens.user

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.ui.viewmodel.NipKartViewModel
import com.example.util.InvoiceGenerator

public class OrdersItemsItemContent(
    private val items: List<Order>,
    private val onOrderClick: (Order) -> Unit,
    private val context: Context,
    private val viewModel: NipKartViewModel,
    private val allProducts: State<List<Product>>,
    private val onProductClick: (Product) -> Unit,
    private val orderToCancel: MutableState<Order?>
) {
    @Composable
    public fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val order: Order = items[index]
        MyOrderItemCard(
            order = order,
            onClick = { onOrderClick(order) },
            onPrintInvoice = { InvoiceGenerator.printFlipkartInvoice(context, order) },
            onCancelOrder = { orderToCancel.value = order },
            onRemoveOrder = { viewModel.deleteOrder(order.id) },
            onProductClick = { orderItem ->
                val matchedProduct: Product? = allProducts.value.find { productData ->
                    productData.id == orderItem.productId
                }
                // Product no longer in the catalogue: rebuild a minimal one from the order item
                val productDetails: Product = matchedProduct ?: Product(
                    id = orderItem.productId,
                    title = orderItem.title,
                    description = "Product from your past order: ${orderItem.title}",
                    discountPrice = orderItem.price,
                    originalPrice = orderItem.price * 1.25,
                    images = if (orderItem.imageUrl.isNotEmpty()) listOf(orderItem.imageUrl) else emptyList()
                )
                onProductClick(productDetails)
            }
        )
    }
}
