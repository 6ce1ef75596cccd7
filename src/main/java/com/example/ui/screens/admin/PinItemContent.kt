/*
 * Renders one list row for items[index], read as a ServiceablePinCode and shown with its pin code,
 * a delivery timeline badge, an optional area name, and edit and delete buttons. The four-argument
 * invoke casts its untyped arguments and calls the typed invoke, which either takes the skip path
 * or rebuilds the row. Nodes are set up in a fixed order: outer, info, pin badge, details,
 * timeline badge, area text, actions. Clicks write the item into the shared to3 delegates through
 * EditPinClick and DeletePinClick, and nothing in this class reads those delegates back.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.a
import androidx.compose.foundation.layout.d

import com.example.data.model.ServiceablePinCode

import unnamed.ah7
import unnamed.b47
import unnamed.bl5
import unnamed.bm7
import unnamed.bo0
import unnamed.ck0
import unnamed.cr4
import unnamed.ej2
import unnamed.er4
import unnamed.er5
import unnamed.hl3
import unnamed.iz4
import unnamed.jj0
import unnamed.jt6
import unnamed.k30
import unnamed.km7
import unnamed.my2
import unnamed.mz1
import unnamed.nb5
import unnamed.nu1
import unnamed.nv5
import unnamed.pn0
import unnamed.pu7
import unnamed.q
import unnamed.qr
import unnamed.sl
import unnamed.ss7
import unnamed.sy1
import unnamed.tn0
import unnamed.to3
import unnamed.un0
import unnamed.xp7
import unnamed.xq4

/**
 * items must hold a ServiceablePinCode at every index this is invoked with. The three to3
 * delegates are passed where EditPinClick and DeletePinClick expect MutableState parameters. So an
 * edit click sets isNewPinDelegate to false and then showAddEditPinDialogDelegate to the item, and
 * a delete click sets pinToDeleteDelegate to the item.
 */
class PinItemContent(
    private val items: List<*>,
    private val isNewPinDelegate: to3,
    private val showAddEditPinDialogDelegate: to3,
    private val pinToDeleteDelegate: to3
) : mz1 {
    /**
     * Builds the row for items[index]; changed carries bits known by the caller, which are merged
     * into dirty before the skip decision.
     */
    fun invoke(
        scope: my2,
        index: Int,
        composer: un0,
        changed: Int
    ) {
        // dirty starts as changed and gains 0b100 or 0b10 for scope and 0b100000 or 0b10000 for
        // index, each only when changed has neither bit of that pair set.
        var dirty = changed
        if ((changed and 0b110) == 0) {
            dirty = dirty or if ((composer as bo0).g(scope)) 0b100 else 0b10
        }
        if ((changed and 0b110000) == 0) {
            dirty = dirty or if ((composer as bo0).e(index)) 0b100000 else 0b10000
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((dirty and 0b10010011) == 0b10010010 && (composer as bo0).E()) {
            composer.R()
        } else {
            // The cast throws ClassCastException for an element that is not a ServiceablePinCode,
            // and items[index] throws for an index outside the list.
            val item = items[index] as ServiceablePinCode
            val composerImpl = composer as bo0
            composerImpl.W(652411580)
            // modifier, baseColor and shape are read once and reused by several nodes below;
            // baseColor is also the pin code text color.
            val modifier = hl3.a
            val baseColor = jj0.e
            val shape = jt6.a
            // Each call wraps the result of the one inside it. From innermost out, the chain is
            // d.d with 1.0f, iz4.a with a 10.0f value, a.b with baseColor and shape, ah7.b with
            // 1.0f, a fixed color and another 10.0f value, and last layout.a.j with 12.0f and
            // 10.0f.
            val rowModifier = androidx.compose.foundation.layout.a.j(
                ah7.b(
                    a.b(
                        iz4.a(
                            d.d(modifier, 1.0f),
                            xq4.a(10.0f)
                        ),
                        baseColor,
                        shape
                    ),
                    1.0f,
                    bm7.c(0xFFE2E8F0),
                    xq4.a(10.0f)
                ),
                12.0f,
                10.0f
            )
            // The outer and info policies share this one b47.v value.
            val verticalAlignment = b47.v
            val rowPolicy = cr4.b(
                ej2.e,
                verticalAlignment,
                composerImpl,
                54
            )
            // This sequence repeats for every node below: take P as a hash, take n() and the
            // materialized modifier, call a0, then m(constructor) when O is true or j0 otherwise.
            // Policy, locals and modifier then go through ss7.c in that order, with sl.s for the
            // hash between locals and modifier, run only when O is true or ej2.a(N(), hash) is
            // false.
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowMaterialized = km7.c(composerImpl, rowModifier)
            val constructor = pn0.b
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            // These pn0 setter values are fetched once here and reused for every later node.
            val setMeasurePolicy = pn0.f
            ss7.c(composerImpl, setMeasurePolicy, rowPolicy)
            val setLocals = pn0.e
            ss7.c(composerImpl, setLocals, rowLocals)
            val setHash = pn0.g
            if (composerImpl.O || !ej2.a(composerImpl.N(), rowHash)) {
                sl.s(rowHash, composerImpl, rowHash, setHash)
            }
            val setModifier = pn0.d
            ss7.c(composerImpl, setModifier, rowMaterialized)

            // The info node uses er4.a(1.0f) on its own rather than a chain built from modifier.
            val infoModifier = er4.a(1.0f)
            val infoPolicy = cr4.b(
                ej2.a,
                verticalAlignment,
                composerImpl,
                48
            )
            val infoHash = composerImpl.P
            val infoLocals = composerImpl.n()
            val infoMaterialized = km7.c(composerImpl, infoModifier)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            ss7.c(composerImpl, setMeasurePolicy, infoPolicy)
            ss7.c(composerImpl, setLocals, infoLocals)
            if (composerImpl.O || !ej2.a(composerImpl.N(), infoHash)) {
                sl.s(infoHash, composerImpl, infoHash, setHash)
            }
            ss7.c(composerImpl, setModifier, infoMaterialized)

            // Built like the outer chain but shorter: iz4.a with a 6.0f value, a.b with a fixed
            // color and the shared shape, then layout.a.j with 8.0f and 4.0f.
            val pinBadgeModifier = androidx.compose.foundation.layout.a.j(
                a.b(
                    iz4.a(
                        modifier,
                        xq4.a(6.0f)
                    ),
                    bm7.c(0xFF0F172A),
                    shape
                ),
                8.0f,
                4.0f
            )
            // contentAlignment and k30.e(…, false) give both badges the same policy inputs.
            val contentAlignment = b47.a
            val pinBadgePolicy = k30.e(contentAlignment, false)
            val pinBadgeHash = composerImpl.P
            val pinBadgeLocals = composerImpl.n()
            val pinBadgeMaterialized = km7.c(composerImpl, pinBadgeModifier)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            ss7.c(composerImpl, setMeasurePolicy, pinBadgePolicy)
            ss7.c(composerImpl, setLocals, pinBadgeLocals)
            if (composerImpl.O || !ej2.a(composerImpl.N(), pinBadgeHash)) {
                sl.s(pinBadgeHash, composerImpl, pinBadgeHash, setHash)
            }
            ss7.c(composerImpl, setModifier, pinBadgeMaterialized)
            val fontWeight = nu1.f
            // Shows item.pinCode in baseColor at xp7.c(12.5) with fontWeight, which the timeline
            // badge text reuses.
            bl5.b(
                item.pinCode,
                null,
                baseColor,
                xp7.c(12.5),
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composerImpl,
                200064,
                0,
                131026
            )
            // Runs after the pin code text and before the details node is set up, with the shared
            // modifier and 10.0f.
            sl.y(composerImpl, true, modifier, 10.0f, composerImpl)

            // Unlike the other layout nodes, details takes its policy from ck0.a and uses modifier
            // unwrapped.
            val detailsPolicy = ck0.a(ej2.c, b47.x, composerImpl, 0)
            val detailsHash = composerImpl.P
            val detailsLocals = composerImpl.n()
            val detailsMaterialized = km7.c(composerImpl, modifier)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            ss7.c(composerImpl, setMeasurePolicy, detailsPolicy)
            ss7.c(composerImpl, setLocals, detailsLocals)
            if (composerImpl.O || !ej2.a(composerImpl.N(), detailsHash)) {
                sl.s(detailsHash, composerImpl, detailsHash, setHash)
            }
            ss7.c(composerImpl, setModifier, detailsMaterialized)
            // Badge colors and icon depend on the leading digit of the delivery timeline
            val timeline = item.deliveryTimeline
            // The checks run in order "1", "2", "3", so the first match wins. Any timeline that
            // none of them accepts gets the fourth style, which has the same icon as the "2" style
            // and differs only in colors.
            val badgeStyle = if (nb5.u(timeline, "1", false)) {
                // er5 packs background color, text color and icon, and the casts below read them
                // back by position, so this order must match theirs.
                er5(
                    jj0(bm7.c(0xFFDCFCE7)),
                    jj0(bm7.c(0xFF15803D)),
                    "⚡"
                )
            } else if (nb5.u(timeline, "2", false)) {
                er5(
                    jj0(bm7.c(0xFFDBEAFE)),
                    jj0(bm7.c(0xFF1E40AF)),
                    "🚚"
                )
            } else if (nb5.u(timeline, "3", false)) {
                er5(
                    jj0(bm7.c(0xFFF3E8FF)),
                    jj0(bm7.c(0xFF7E22CE)),
                    "📦"
                )
            } else {
                er5(
                    jj0(bm7.c(0xFFFEF3C7)),
                    jj0(bm7.c(0xFFB45309)),
                    "🚚"
                )
            }
            // The casts mirror how er5 was built: a and b hold jj0 wrappers whose a is the color,
            // and c holds the icon string.
            val badgeBackground = (badgeStyle.a as jj0).a
            val badgeTextColor = (badgeStyle.b as jj0).a
            val badgeIcon = badgeStyle.c as String
            // The chain is the same shape as the pin badge's, but takes badgeBackground, a 4.0f
            // iz4 value, and 6.0f and 2.0f for layout.a.j.
            val timelineBadgeModifier = androidx.compose.foundation.layout.a.j(
                a.b(
                    iz4.a(
                        modifier,
                        xq4.a(4.0f)
                    ),
                    badgeBackground,
                    shape
                ),
                6.0f,
                2.0f
            )
            val timelineBadgePolicy = k30.e(contentAlignment, false)
            val timelineBadgeHash = composerImpl.P
            val timelineBadgeLocals = composerImpl.n()
            val timelineBadgeMaterialized = km7.c(composerImpl, timelineBadgeModifier)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            ss7.c(composerImpl, setMeasurePolicy, timelineBadgePolicy)
            ss7.c(composerImpl, setLocals, timelineBadgeLocals)
            if (composerImpl.O || !ej2.a(composerImpl.N(), timelineBadgeHash)) {
                sl.s(timelineBadgeHash, composerImpl, timelineBadgeHash, setHash)
            }
            ss7.c(composerImpl, setModifier, timelineBadgeMaterialized)
            // The label is sl.m of the icon, the literal " Delivery in " and
            // item.deliveryTimeline, drawn in badgeTextColor at xp7.d(10) with the shared
            // fontWeight.
            bl5.b(
                sl.m(
                    badgeIcon,
                    " Delivery in ",
                    item.deliveryTimeline
                ),
                null,
                badgeTextColor,
                xp7.d(10),
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composerImpl,
                199680,
                0,
                131026
            )
            composerImpl.r(true)
            // Each branch starts with its own W value, and r(false) follows whichever branch ran;
            // when nb5.G is true for areaName, no area text is emitted.
            if (nb5.G(item.areaName)) {
                composerImpl.W(1205406548)
            } else {
                composerImpl.W(1221087495)
                // Area text uses a fixed color at xp7.d(11) and no font weight, and passes 2 and 1
                // in two integer slots where the other texts pass 0.
                bl5.b(
                    item.areaName,
                    null,
                    bm7.c(0xFF64748B),
                    xp7.d(11),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    composerImpl,
                    3456,
                    3120,
                    120818
                )
            }
            composerImpl.r(false)
            composerImpl.r(true)
            composerImpl.r(true)

            // The actions policy comes from qr(4.0f, true, q.e) with b47.u and flag 6, and this
            // node uses modifier unwrapped.
            val actionsPolicy = cr4.b(
                qr(
                    4.0f,
                    true,
                    q.e
                ),
                b47.u,
                composerImpl,
                6
            )
            val actionsHash = composerImpl.P
            val actionsLocals = composerImpl.n()
            val actionsMaterialized = km7.c(composerImpl, modifier)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.j0()
            }
            ss7.c(composerImpl, setMeasurePolicy, actionsPolicy)
            ss7.c(composerImpl, setLocals, actionsLocals)
            if (composerImpl.O || !ej2.a(composerImpl.N(), actionsHash)) {
                sl.s(actionsHash, composerImpl, actionsHash, setHash)
            }
            ss7.c(composerImpl, setModifier, actionsMaterialized)
            // Click handlers are remembered per item
            val editItemChanged = composerImpl.g(item)
            // A new EditPinClick is built and passed to g0 when g(item) is true or N() returns
            // tn0.a; otherwise the value from N() is reused as the handler.
            var onEdit: Any? = composerImpl.N()
            val empty = tn0.a
            if (editItemChanged || onEdit === empty) {
                onEdit = EditPinClick(item, isNewPinDelegate, showAddEditPinDialogDelegate)
                composerImpl.g0(onEdit)
            }
            val singletons = `ComposableSingletons$AdminServiceablePinsScreenKt`
            // Both buttons take the same d.l(modifier, 32.0f) size and flags and differ only in
            // handler and in content from the singletons object.
            pu7.a(
                onEdit as sy1,
                d.l(modifier, 32.0f),
                false,
                null,
                singletons.editButtonContent,
                composerImpl,
                196656,
                28
            )
            // The item check runs again for delete, so each handler has its own g(item) call and
            // its own N() read.
            val deleteItemChanged = composerImpl.g(item)
            var onDelete: Any? = composerImpl.N()
            if (deleteItemChanged || onDelete === empty) {
                onDelete = DeletePinClick(item, pinToDeleteDelegate)
                composerImpl.g0(onDelete)
            }
            pu7.a(
                onDelete as sy1,
                d.l(modifier, 32.0f),
                false,
                null,
                singletons.deleteButtonContent,
                composerImpl,
                196656,
                28
            )
            // This is the last call of the rebuild path, after both buttons.
            sl.w(composerImpl, true, true, false)
        }
    }

    /**
     * p2 and p4 may be any Number and are truncated by toInt. An argument of the wrong type throws
     * ClassCastException, and nv5.a is returned whichever path the typed call takes.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as my2, (p2 as Number).toInt(), p3 as un0, (p4 as Number).toInt())
        return nv5.a
    }
}
