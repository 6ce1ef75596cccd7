/*
 * Turns a per-item key function into a key lookup by index over deliveryStaffList.
 */
package com.example.ui.screens.admin

class AdminOrdersDeliveryStaffKey(
    private val key: (Any) -> Any?,
    private val deliveryStaffList: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(deliveryStaffList[index])
    }
}
