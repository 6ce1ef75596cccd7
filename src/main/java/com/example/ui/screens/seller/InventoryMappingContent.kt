/*
 * Draws one shop inventory entry through a composer: an outer horizontal node holds an image, a
 * spacer, a weighted text column of four strings, and two button calls, and then the nodes are
 * closed. The ShopInventory fields feed only the strings and the callbacks. The view model and the
 * to3 target are reached only from the two callbacks. Both callbacks are kept in composer slots
 * and rebuilt only when their inputs report a change, so repeated calls reuse the same instances.
 * The three-argument invoke unboxes its arguments and forwards them to the typed invoke, so
 * callers must pass an fk0, an un0 and a Number.
 */
package com.example.ui.screens.seller

import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.d
import coil.compose.AsyncImage_gl8XCv8
import com.example.data.model.ShopInventory
import com.example.ui.theme.nipKartBluePrimary
import com.example.ui.viewmodel.NipKartViewModel
import unnamed.b47
import unnamed.bl5
import unnamed.bm7
import unnamed.bo0
import unnamed.ck0
import unnamed.cr4
import unnamed.cs0
import unnamed.ej2
import unnamed.er4
import unnamed.fk0
import unnamed.hl3
import unnamed.iz4
import unnamed.jt6
import unnamed.km7
import unnamed.kn7
import unnamed.kz1
import unnamed.nu1
import unnamed.nv5
import unnamed.pn0
import unnamed.pu7
import unnamed.sl
import unnamed.ss7
import unnamed.sy1
import unnamed.tn0
import unnamed.to3
import unnamed.un0
import unnamed.xp7
import unnamed.xq4

// Row of an inventory entry: image, details and the edit and delete actions.
internal class InventoryMappingContent(
    private val item: ShopInventory,
    private val viewModel: NipKartViewModel,
    private val editingInventoryTarget: to3,
) : kz1 {
    fun invoke(scope: fk0, composer: un0, changed: Int) {
        // An early return is possible only when changed has bit 0x10 set and bit 0x01 clear, for
        // example 16 or 48 but not 17; even then, the composer's E() decides, and R() is called
        // before returning.
        if ((changed and 0x11) == 16) {
            val skipComposer = composer as bo0
            if (skipComposer.E()) {
                skipComposer.R()
                return
            }
        }
        val modifier = hl3.a
        val rowModifier = a.i(modifier, 12.0f)
        val centerVertically = b47.v
        val inventory = item
        // Row node setup runs in a fixed order: a0(), then m() when O is true or j0() otherwise,
        // then the measure policy, the locals, the key hash and the modifier. The column below
        // repeats the same sequence, and each a0() is matched by one r(true) later.
        val rowPolicy = cr4.b(ej2.a, centerVertically, composer, 48)
        val nodeComposer = composer as bo0
        val rowKeyHash = nodeComposer.P
        val rowLocals = nodeComposer.n()
        val rowMaterialized = km7.c(composer, rowModifier)
        val nodeConstructor = pn0.b
        nodeComposer.a0()
        if (nodeComposer.O) {
            nodeComposer.m(nodeConstructor)
        } else {
            nodeComposer.j0()
        }
        val setMeasurePolicy = pn0.f
        ss7.c(composer, setMeasurePolicy, rowPolicy)
        val setLocals = pn0.e
        ss7.c(composer, setLocals, rowLocals)
        val setKeyHash = pn0.g
        // The key hash is written only when O is true or N() returns something other than
        // rowKeyHash, so an unchanged key is not set again.
        if (nodeComposer.O || !ej2.a(nodeComposer.N(), rowKeyHash)) {
            sl.s(rowKeyHash, nodeComposer, rowKeyHash, setKeyHash)
        }
        val setModifier = pn0.d
        ss7.c(composer, setModifier, rowMaterialized)
        AsyncImage_gl8XCv8(
            inventory.productImage, null,
            androidx.compose.foundation.a.b(iz4.a(d.l(modifier, 60.0f), xq4.a(8.0f)), bm7.c(4294047225L), jt6.a), null,
            null, null, cs0.a, 0.0f, null, 0, false, null, composer, 1572912, 0, 4024
        )
        kn7.a(composer, d.p(modifier, 12.0f))
        val columnModifier = er4.a(1.0f)
        val columnPolicy = ck0.a(ej2.c, b47.x, composer, 0)
        val columnKeyHash = nodeComposer.P
        val columnLocals = nodeComposer.n()
        val columnMaterialized = km7.c(composer, columnModifier)
        nodeComposer.a0()
        if (nodeComposer.O) {
            nodeComposer.m(nodeConstructor)
        } else {
            nodeComposer.j0()
        }
        ss7.c(composer, setMeasurePolicy, columnPolicy)
        ss7.c(composer, setLocals, columnLocals)
        if (nodeComposer.O || !ej2.a(nodeComposer.N(), columnKeyHash)) {
            sl.s(columnKeyHash, nodeComposer, columnKeyHash, setKeyHash)
        }
        ss7.c(composer, setModifier, columnMaterialized)
        val productTitle = inventory.productTitle
        bl5.b(
            productTitle, null, 0L, xp7.c(13.5), null, nu1.f, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer,
            199680, 3120, 120790
        )
        kn7.a(composer, d.f(modifier, 2.0f))
        // Both amounts go through toInt(), so 149.99 and 199.0 appear as "Selling Price: ₹149
        // (MRP: ₹199)"; fractions are dropped, not rounded.
        val priceText = "Selling Price: \u20b9${inventory.sellingPrice.toInt()} (MRP: \u20b9${inventory.mrp.toInt()})"
        bl5.b(
            priceText, null, nipKartBluePrimary.value.toLong(), xp7.d(12), null, nu1.e, null, 0L, null, null, 0L, 0, false,
            0, 0, null, composer, 200064, 0, 131026
        )
        // Stock and delivery time are inserted as they are; stock 5 and time "2 hrs" give "Stock:
        // 5 | Time: 2 hrs".
        val stockText = "Stock: " + inventory.stockQuantity + " | Time: " + inventory.estimatedDeliveryTime
        bl5.b(
            stockText, null, bm7.c(4282865001L), xp7.c(11.5), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            composer, 3456, 0, 131058
        )
        // Pincodes are joined with ", ", so two codes give "PINs: 111111, 222222" and an empty
        // list leaves just "PINs: ".
        val pincodesText = "PINs: " + inventory.serviceablePincodes.joinToString(", ")
        bl5.b(
            pincodesText, null, bm7.c(4284773515L), xp7.c(10.5), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
            composer, 3456, 3120, 120818
        )
        // This r(true) closes the text column; the outer row stays open so the two buttons are
        // placed beside the column.
        nodeComposer.r(true)
        val inventoryChanged = nodeComposer.i(inventory)
        var onEdit = nodeComposer.N()
        val emptySlot = tn0.a
        // A new edit callback is built and stored with g0() only when inventoryChanged is true or
        // the slot value is emptySlot; otherwise the stored callback is reused. When clicked, it
        // hands the captured inventory and editingInventoryTarget to setEditingInventoryTarget.
        if (inventoryChanged || onEdit === emptySlot) {
            onEdit = object : sy1 {
                override fun invoke(): Any? {
                    setEditingInventoryTarget(editingInventoryTarget, inventory)
                    return nv5.a
                }
            }
            nodeComposer.g0(onEdit)
        }
        val singletons = `ComposableSingletons$ShopkeeperMappingScreenKt`.INSTANCE
        pu7.a(onEdit as sy1, null, false, null, singletons.`getLambda$2039257092$app`(), composer, 196608, 30)
        // The code uses `or` rather than `||`, so both i() calls always run even when the first
        // returns true. The delete callback is rebuilt when either the view model or the inventory
        // changes.
        val deleteChanged = nodeComposer.i(viewModel) or nodeComposer.i(inventory)
        var onDelete = nodeComposer.N()
        if (deleteChanged || onDelete === emptySlot) {
            onDelete = object : sy1 {
                override fun invoke(): Any? {
                    // Deletion uses only the id of the inventory captured when this callback was
                    // built.
                    viewModel.deleteShopInventory(inventory.id)
                    return nv5.a
                }
            }
            nodeComposer.g0(onDelete)
        }
        pu7.a(onDelete as sy1, null, false, null, singletons.`getLambda$1529831931$app`(), composer, 196608, 30)
        // Closes the outer row, balancing the first a0().
        nodeComposer.r(true)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as fk0, p2 as un0, (p3 as Number).toInt())
        return nv5.a
    }
}
