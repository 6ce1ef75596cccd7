/*
 * Records one user's coin credit or debit, with its amount, source and related order or event.
 */
package com.example.data.model

/**
 * Every field has a default, so no-argument construction works, and timestamp defaults to the
 * creation time.
 */
data class CoinTransaction(
    val id: String = "",
    val userId: String = "",
    val amount: Int = 0,
    val type: CoinTransactionType = CoinTransactionType.CREDIT,
    val source: CoinSource = CoinSource.ORDER_CASHBACK,
    val eventName: String = "",
    val orderId: String = "",
    val description: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
