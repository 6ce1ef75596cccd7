/*
 * Lists the four origins a coin transaction can record as its source.
 */
package com.example.data.model

enum class CoinSource {
    ORDER_CASHBACK,
    EVENT_PRIZE,
    ADMIN_ADJUSTMENT,
    PURCHASE_REDEMPTION
}
