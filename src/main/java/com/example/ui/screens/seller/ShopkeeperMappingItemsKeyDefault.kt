package com.example.ui.screens.seller

import unnamed.pv2
import unnamed.uy1

object ShopkeeperMappingItemsKeyDefault : pv2(1), uy1 {
    /**
     * Returns null for every item, whatever argument is passed.
     */
    override fun invoke(item: Any?): Nothing? = null
}
