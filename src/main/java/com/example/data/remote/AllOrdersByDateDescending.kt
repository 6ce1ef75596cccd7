/*
 * Orders `Order` values newest first by comparing `orderDate` with the arguments swapped.
 */
package com.example.data.remote

import com.example.data.model.Order

internal class AllOrdersByDateDescending : Comparator<Order> {
            override fun compare(a: Order, b: Order) = compareValues(b.orderDate, a.orderDate)
        }
