/*
 * Enumerates eleven fixed admin section constants; ordinal follows declaration order.
 */
package com.example.ui.screens.admin

enum class AdminSubScreen {
    DASHBOARD, PRODUCTS, CATEGORIES, ORDERS, CUSTOMERS, FINANCE, 
    BANNERS, OFFERS_MANAGEMENT, MESSAGES, REVIEWS, DELIVERY_GST_SETTINGS
}
