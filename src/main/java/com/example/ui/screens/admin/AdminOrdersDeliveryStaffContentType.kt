/*
 * Adapts a per-item content-type function into a lookup by index over the delivery staff list.
 */
package com.example.ui.screens.admin

class AdminOrdersDeliveryStaffContentType(
    private val contentType: (Any) -> Any?,
    private val deliveryStaffList: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(deliveryStaffList[index])
    }
}
