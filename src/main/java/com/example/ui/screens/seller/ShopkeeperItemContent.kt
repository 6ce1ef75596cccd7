/*
 * Adapts a four-argument item callback so that it draws one inventory entry. It reads the
 * ShopInventory at the given index and wraps an InventoryMappingContent for it with u85.c. It then
 * passes the result to oj7.a inside a group opened by W() and closed by r(false).
 */
package com.example.ui.screens.seller

import com.example.data.model.ShopInventory
import com.example.ui.viewmodel.NipKartViewModel

import unnamed.bh7
import unnamed.bm7
import unnamed.bo0
import unnamed.jj0
import unnamed.mj7
import unnamed.my2
import unnamed.mz1
import unnamed.nv5
import unnamed.oj7
import unnamed.pv2
import unnamed.to3
import unnamed.u85
import unnamed.un0
import unnamed.xq4

class ShopkeeperItemContent(
    private val items: List<Any?>,
    private val viewModel: NipKartViewModel,
    private val editingInventoryTarget: to3,
) : pv2(4), mz1 {
    fun invoke(scope: my2, index: Int, composer: un0, changed: Int) {
        var dirty = changed
        // The two checks fill in bits the caller left unset. Changed 0x80, with g() and e() both
        // false, yields 0x80|2|16 = 146, which matches the 0x93 test and allows an early return.
        // Changed 0 yields 18 and never skips.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as bo0).g(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as bo0).e(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146) {
            val skipComposer = composer as bo0
            if (skipComposer.E()) {
                skipComposer.R()
                return
            }
        }
        // Every entry of items must be a ShopInventory and index must be in range; otherwise the
        // lookup or the cast throws.
        val inventory = items[index] as ShopInventory
        val groupComposer = composer as bo0
        groupComposer.W(-858178489)
        oj7.a(
            null, xq4.a(12.0f), mj7.a(jj0.e, groupComposer, 6), null, bh7.a(bm7.c(4293060848L), 1.0f),
            u85.c(
                -1315770429,
                InventoryMappingContent(inventory, viewModel, editingInventoryTarget), groupComposer
            ), groupComposer, 221184, 9
        )
        groupComposer.r(false)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as my2, (p2 as Number).toInt(), p3 as un0, (p4 as Number).toInt())
        return nv5.a
    }
}
