/*
 * Key function that returns a null key for every item it is given.
 */
package com.example.ui.screens.admin

val AdminOrdersDeliveryStaffNullKey = object : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
