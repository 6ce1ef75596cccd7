/*
 * Names the top-level screens; NipKartApp's when-block maps each value to one screen.
 */
package com.example

enum class AppDestination {
    SPLASH, LOGIN, REGISTER, USER_PANEL, PRODUCT_DETAIL, CHECKOUT, ORDERS,
    ORDER_DETAIL, SUPPORT_CHAT, NOTIFICATIONS, EDIT_DELIVERY_ADDRESS,
    ADMIN_ADD_PRODUCT, SELLER_PORTAL, GADGETS, ADMIN_PANEL
}
