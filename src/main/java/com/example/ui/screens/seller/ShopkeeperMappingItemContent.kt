/*
 * Renders the row content for one product, chosen by index. It checks whether any of the shop's
 * inventory entries carries this product's id, then passes the product, that flag and the target
 * delegate into the card-building call. The untyped four-argument invoke casts its arguments and
 * forwards them to the typed one. W is called before the row body and r(false) at its end; the
 * early return happens before W.
 */
package com.example.ui.screens.seller

import com.example.data.model.Product
import com.example.data.model.ShopInventory
import unnamed.bh7
import unnamed.bm7
import unnamed.bo0
import unnamed.ej2
import unnamed.jj0
import unnamed.mj7
import unnamed.my2
import unnamed.mz1
import unnamed.nv5
import unnamed.oj7
import unnamed.pv2
import unnamed.r95
import unnamed.to3
import unnamed.u85
import unnamed.un0
import unnamed.xq4

class ShopkeeperMappingItemContent(
    private val items: List<Product>,
    private val shopInventoriesDelegate: r95,
    private val mappingProductTargetDelegate: to3,
) : pv2(4), mz1 {
    fun invoke(
        scope: my2,
        index: Int,
        composer: un0,
        changed: Int,
    ) {
        val composerImpl = composer as bo0
        var dirty: Int = changed
        // When bits 6 of changed are clear, g(scope) decides the flag: 4 when it returns true, 2
        // otherwise.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composerImpl.g(scope)) 4 else 2
        }
        // The same is done for index with mask 48: 32 when e(index) is true, 16 otherwise.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composerImpl.e(index)) 32 else 16
        }
        // Mask 147 is 128+16+2+1, so 146 means bits 128, 16 and 2 are set and bit 1 is clear. For
        // example, changed=128 with g and e both false gives 128|2|16=146; then, if E() is true,
        // R() runs and nothing is drawn.
        if ((dirty and 147) == 146) {
            if (composerImpl.E()) {
                composerImpl.R()
                return
            }
        }
        val item = items[index] as Product
        composerImpl.W(-373367582)
        val shopInventories = `ShopkeeperMappingScreen$lambda$1`(shopInventoriesDelegate) as Iterable<*>
        // true when the shop already has an inventory entry for this product
        var isAdded = false
        // An empty collection skips the scan and leaves isAdded false.
        if (!(shopInventories is Collection<*> && shopInventories.isEmpty())) {
            val iterator = shopInventories.iterator()
            while (iterator.hasNext()) {
                // Entries for which ej2.a on productId and item.id is false are skipped; the first
                // other entry ends the loop.
                if (!ej2.a((iterator.next() as ShopInventory).productId, item.id)) {
                    continue
                }
                isAdded = true
                break
            }
        }
        oj7.a(
            null, xq4.a(12.0f), mj7.a(jj0.e, composerImpl, 6),
            null, bh7.a(bm7.c(4293060848L), 1.0f),
            u85.c(
                -799437551, `ShopkeeperMappingScreenKt$ShopkeeperMappingScreen$3$1$5$1$2$1`(
                item, isAdded, mappingProductTargetDelegate), composerImpl,
            ),
            composerImpl, 221184, 9,
        )
        composerImpl.r(false)
    }

    /**
     * index and changed may be any Number and are truncated by toInt; the result is always nv5.a.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as my2, (index as Number).toInt(), composer as un0, (changed as Number).toInt())
        return nv5.a
    }
}
