/*
 * Lists the four stages an order submission can be in.
 */
package com.example.ui.screens.user

enum class OrderProcessState {
    IDLE, PROCESSING, SUCCESS, ERROR
}
