/*
 * Returns null for every item, whatever its value or type.
 */
package com.example.ui.screens.seller

object ShopkeeperMappingItemsKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
