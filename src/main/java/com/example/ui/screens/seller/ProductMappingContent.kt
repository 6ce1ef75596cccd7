/*
 * Renders a catalogue product as a composer-built row holding an image, a text column and a
 * trailing status area chosen by isAlreadyMapped. The row and column use the same node sequence as
 * the inventory entry, and in each branch every a0() is matched by one r(true). When the product
 * is already mapped, a nested row shows a check icon and "Mapped". Otherwise a button is shown,
 * and its cached callback hands the product and the to3 target to setMappingProductTarget. The
 * three-argument invoke only unboxes its arguments and forwards them to the typed invoke.
 */
package com.example.ui.screens.seller

import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.d
import coil.compose.AsyncImage_gl8XCv8
import com.example.data.model.Product
import com.example.ui.theme.nipKartOrangePrimary
import com.example.ui.theme.nipKartSuccess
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
import unnamed.q50
import unnamed.qk7
import unnamed.sh7
import unnamed.sl
import unnamed.ss7
import unnamed.sy1
import unnamed.tb2
import unnamed.tn0
import unnamed.to3
import unnamed.un0
import unnamed.uz3
import unnamed.xp7
import unnamed.xq4

// Row of a catalogue product: image, title, category/price and either a "Mapped" badge or a map button.
internal class ProductMappingContent(
    private val product: Product,
    private val isAlreadyMapped: Boolean,
    private val mappingProductTarget: to3,
) : kz1 {
    fun invoke(
        scope: fk0,
        composer: un0,
        changed: Int,
    ) {
        // An early return is possible only when bit 0x10 of changed is set and bit 0x01 is clear,
        // such as 16; E() and R() then decide and finish it.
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
        // Kept in a local because the badge row below is built with the same arguments as the
        // outer row.
        val horizontalStart = ej2.a
        val rowPolicy = cr4.b(horizontalStart, centerVertically, composer, 48)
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
        // The key hash is set only when O is true or N() returns something other than rowKeyHash.
        if (nodeComposer.O || !ej2.a(nodeComposer.N(), rowKeyHash)) {
            sl.s(rowKeyHash, nodeComposer, rowKeyHash, setKeyHash)
        }
        val setModifier = pn0.d
        ss7.c(composer, setModifier, rowMaterialized)
        // Image fallback: a blank primaryImage (empty or whitespace only) is replaced by the first
        // entry of images, or by "" when images is empty. For example, primaryImage " " with
        // images [u1, u2] loads u1.
        var primaryImage = product.primaryImage
        if (primaryImage.isBlank()) {
            primaryImage = product.images.firstOrNull() ?: ""
        }
        AsyncImage_gl8XCv8(
            primaryImage, null,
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
        val title = product.title
        // Held in a local because both the title and the "Mapped" label use it.
        val bold = nu1.f
        bl5.b(
            title, null, 0L, xp7.c(13.5), null, bold, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 199680, 3120,
            120790
        )
        // effectivePrice goes through toInt(), so 99.5 shows as "Base: ₹99"; the category name is
        // inserted as it is, even when empty.
        val details = "Cat: " + product.categoryName + " \u2022 Base: \u20b9" + product.effectivePrice.toInt()
        bl5.b(
            details, null, bm7.c(4284773515L), xp7.c(11.5), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            composer, 3456, 0, 131058
        )
        // Closes the text column; the status area that follows belongs to the outer row.
        nodeComposer.r(true)
        // Exactly one branch runs. Each branch passes its own constant to W() and ends with
        // r(false), so the group count stays balanced whichever way isAlreadyMapped goes.
        if (isAlreadyMapped) {
            nodeComposer.W(-1949606208)
            val badgePolicy = cr4.b(horizontalStart, centerVertically, composer, 48)
            val badgeKeyHash = nodeComposer.P
            val badgeLocals = nodeComposer.n()
            // The badge row is materialised from modifier rather than rowModifier, so it does not
            // receive the 12.0f given to the outer row.
            val badgeMaterialized = km7.c(composer, modifier)
            nodeComposer.a0()
            if (nodeComposer.O) {
                nodeComposer.m(nodeConstructor)
            } else {
                nodeComposer.j0()
            }
            ss7.c(composer, setMeasurePolicy, badgePolicy)
            ss7.c(composer, setLocals, badgeLocals)
            if (nodeComposer.O || !ej2.a(nodeComposer.N(), badgeKeyHash)) {
                sl.s(badgeKeyHash, nodeComposer, badgeKeyHash, setKeyHash)
            }
            ss7.c(composer, setModifier, badgeMaterialized)
            val checkIcon = qk7.a()
            tb2.a(checkIcon, null, d.l(modifier, 16.0f), nipKartSuccess.value.toLong(), composer, 3504, 0)
            kn7.a(composer, d.p(modifier, 4.0f))
            bl5.b(
                "Mapped", null, nipKartSuccess.value.toLong(), xp7.d(11), null, bold, null, 0L, null, null, 0L, 0, false,
                0, 0, null, composer, 200070, 0, 131026
            )
            // r(true) closes the badge row node, then r(false) closes the group opened by W().
            nodeComposer.r(true)
            nodeComposer.r(false)
        } else {
            nodeComposer.W(-1949066746)
            // q50.a receives nipKartOrangePrimary as its first colour. The shape is built from
            // 8.0f, and uz3 receives 10, 4, 10, 4.
            val buttonColors = q50.a(nipKartOrangePrimary.value.toLong(), 0L, composer, 14)
            val buttonShape = xq4.a(8.0f)
            val buttonPadding = uz3(10.0f, 4.0f, 10.0f, 4.0f)
            val buttonModifier = d.f(modifier, 34.0f)
            val productChanged = nodeComposer.i(product)
            var onMap = nodeComposer.N()
            // The map callback is rebuilt and stored with g0() only when productChanged is true or
            // the slot holds tn0.a. It depends only on product, so a change to isAlreadyMapped
            // alone does not rebuild it.
            if (productChanged || onMap === tn0.a) {
                onMap = object : sy1 {
                    override fun invoke(): Any? {
                        setMappingProductTarget(mappingProductTarget, product)
                        return nv5.a
                    }
                }
                nodeComposer.g0(onMap)
            }
            sh7.a(
                onMap as sy1, buttonModifier, false, buttonShape, buttonColors, null, null, buttonPadding,
                `ComposableSingletons$ShopkeeperMappingScreenKt`.INSTANCE.`getLambda$378127113$app`(), composer, 817889328,
                356
            )
            // Only the group is closed here, because this branch opened no node with a0().
            nodeComposer.r(false)
        }
        // Closes the outer row, balancing the first a0().
        nodeComposer.r(true)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as fk0, p2 as un0, (p3 as Number).toInt())
        return nv5.a
    }
}
