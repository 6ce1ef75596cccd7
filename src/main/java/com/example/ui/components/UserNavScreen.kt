package com.example.ui.components

/** The tabs of the user panel, in the order the bottom navigation shows them. */
enum class UserNavScreen { HOME, CATEGORIES, NOTIFICATIONS, ACCOUNT, CART }
