/*
 * Three fixed tab constants, compared by identity and ordered by declaration.
 */
package com.example.ui.screens.admin

enum class AdminTopNavTab {
    PRODUCTS, ORDERS, SELLERS
}
