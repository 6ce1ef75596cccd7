/*
 * Plain holder for order, payment, customer and product totals and counts, each defaulting to
 * zero.
 */
package com.example.data.model

data class FinancialSummary(
    val totalOrders: Int = 0,
    val totalSalesAmount: Double = 0.0,
    val pendingPayments: Double = 0.0,
    val completedTransactions: Double = 0.0,
    val totalCustomers: Int = 0,
    val totalProducts: Int = 0,
    val pendingOrdersCount: Int = 0,
    val deliveredOrdersCount: Int = 0
)
