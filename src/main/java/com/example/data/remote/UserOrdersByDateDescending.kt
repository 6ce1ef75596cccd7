/*
 * Orders a user's orders newest first by comparing `orderDate` in reverse.
 */
package com.example.data.remote

import com.example.data.model.Order

internal class UserOrdersByDateDescending : Comparator<Order> {
            override fun compare(a: Order, b: Order) = compareValues(b.orderDate, a.orderDate)
        }
