/*
 * Builds an order from the cart items and checkout details, then submits it through the view
 * model's repository. Each item gets seller data looked up in the view model's product and seller
 * lists, and the amounts are the view model's cart values at the moment run executes. On success
 * it clears the applied coupon and direct-buy item, shows a toast and passes the order id to
 * onSuccess; on failure onError gets the error message.
 */
package com.example.ui.viewmodel

import com.example.data.model.CartItem
import com.example.data.model.Order
import com.example.data.model.OrderItem
import com.example.data.model.UserProfile

internal class PlaceOrderAction(
    private val currentItems: List<CartItem>,
    private val profile: UserProfile,
    private val name: String,
    private val phone: String,
    private val deliveryAddress: String,
    private val viewModel: NipKartViewModel,
    private val paymentMethod: String,
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit
) {
    @JvmName("run")
    suspend fun run() {
        val mappedItems = currentItems.map { cartItem ->
            val product = viewModel.products.value.find { it.id == cartItem.productId }
            // A missing product or a blank seller name falls back to the default store name, so
            // every item carries a seller name.
            val sellerNameValue = product?.sellerName.orEmpty().ifBlank { "Example Store" }
            // Sellers are matched by case-insensitive name; with no match the seller id and phone
            // become empty strings.
            val actualSeller = viewModel.sellers.value.find { it.name.equals(sellerNameValue, ignoreCase = true) }
            
            OrderItem(
                productId = cartItem.productId,
                title = cartItem.title,
                price = cartItem.price,
                quantity = cartItem.quantity,
                imageUrl = cartItem.imageUrl,
                sellerName = sellerNameValue,
                sellerId = actualSeller?.id ?: "",
                sellerPhone = actualSeller?.phone ?: "",
                selectedColor = cartItem.selectedColor,
                selectedSize = cartItem.selectedSize,
                variationName = cartItem.variationName
            )
        }

        val finalUid = profile.uid
        // Blank form fields fall back to the saved profile, so an empty phone argument uses
        // profile.phone.
        val finalName = name.ifBlank { profile.name }
        val finalPhone = phone.ifBlank { profile.phone }
        val finalAddress = deliveryAddress.ifBlank { profile.deliveryAddress }
        
        val couponCode = viewModel.appliedCoupon.value?.code ?: ""
        // Only the exact value "online" is marked completed; any other method, including "Online",
        // stays pending.
        val computedPaymentStatus = if (paymentMethod == "online") "completed" else "pending"

        val order = Order(
            customerId = finalUid,
            customerName = finalName,
            customerPhone = finalPhone,
            shippingAddress = finalAddress,
            items = mappedItems,
            subtotal = viewModel.cartSubtotal,
            tax = viewModel.cartTax,
            deliveryCharge = viewModel.cartDeliveryCharge,
            discount = viewModel.cartCouponDiscount,
            couponCode = couponCode,
            totalAmount = viewModel.cartTotal,
            paymentMethod = paymentMethod,
            paymentStatus = computedPaymentStatus,
            status = "Pending",
            estimatedDeliveryDate = "2-4 business days"
        ).let { it.copy(pinCode = profile.addressInfo.pincode.ifBlank { it.pinCode }, destinationCity = profile.addressInfo.city.ifBlank { it.destinationCity }) }

        val result = viewModel.repository.createOrder(order)
        result.onSuccess { orderId ->
            viewModel._appliedCoupon.value = null
            viewModel._directBuyItem.value = null
            viewModel.showToast("Order placed successfully!")
            onSuccess(orderId)
        }.onFailure { error ->
            onError(error.localizedMessage ?: "Failed to process order")
        }
    }
}
