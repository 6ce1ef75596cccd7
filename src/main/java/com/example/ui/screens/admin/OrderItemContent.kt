/*
 * Renders one admin order row as a white rounded card, choosing an accent colour from the order's
 * status and passing the rest of the drawing to OrderCardContent. The list and shared screen state
 * are held once per instance, and invoking it with an index draws that entry. The state holders
 * are handed on as the same objects, so changes made inside the card reach the screen that holds
 * them.
 */
package com.example.ui.screens.admin

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.Seller
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartSuccess
import java.text.SimpleDateFormat

class OrderItemContent(
    private val items: List<Order>,
    private val context: Context,
    private val dateFormat: SimpleDateFormat,
    private val allProducts: androidx.compose.runtime.State<List<Product>>,
    private val previewImageUrl: MutableState<Pair<String, String>?>,
    private val sellers: androidx.compose.runtime.State<List<Seller>>,
    private val selectedOrderForDetails: MutableState<Order?>,
    private val orderToUpdate: MutableState<Order?>,
    private val orderToDelete: MutableState<Order?>
) {
    /**
     * As a composable invoke operator, the instance is called like a function, e.g. content(3)
     * draws items[3].
     */
    @Composable
    operator fun invoke(index: Int) {
            // Index must lie in 0 until items.size, or the lookup throws
            // IndexOutOfBoundsException.
            val order = items[index]
            
            // Matching is case-insensitive, so "Shipped" gives blue; any unlisted or empty status,
            // such as "pending", falls through to orange.
            val statusColor = when (order.status.lowercase()) {
                "delivered" -> NipKartSuccess
                "shipped" -> NipKartBluePrimary
                "cancelled" -> Color(0xFFD32F2F)
                else -> NipKartOrangePrimary
            }

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                OrderCardContent(
                    order = order,
                    context = context,
                    dateFormat = dateFormat,
                    statusColor = statusColor,
                    allProducts = allProducts,
                    previewImageUrl = previewImageUrl,
                    sellers = sellers,
                    selectedOrderForDetails = selectedOrderForDetails,
                    orderToUpdate = orderToUpdate,
                    orderToDelete = orderToDelete
                )
            }
        }
}
