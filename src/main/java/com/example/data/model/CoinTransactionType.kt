/*
 * Gives the two directions, credit or debit, that a coin transaction can take.
 */
package com.example.data.model

enum class CoinTransactionType {
    CREDIT,
    DEBIT
}
