/*
 * Draws one seller row of a lazy list: it reads the seller at the given index, builds three click
 * callbacks for it, and passes them with the seller to SellerCard. The status toggle calls the
 * view model, while the edit and delete callbacks only write the dialog states held in the
 * constructor. Each callback is remembered in composition and rebuilt only when the seller changes
 * (and, for the toggle, the view model instance), so later passes over the same row reuse the same
 * callback objects.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.example.data.model.Seller
import com.example.ui.viewmodel.NipKartViewModel

import kotlin.jvm.internal.Lambda

/**
 * The three MutableState fields are never read here; they are only captured by the edit and delete
 * callbacks built below.
 */
internal class SellerItemContent(
    private val items: List<Seller>,
    private val viewModelInlined: NipKartViewModel,
    private val sellerToEditDelegateInlined: MutableState<Seller>,
    private val showAddDialogDelegateInlined: MutableState<Boolean>,
    private val sellerToDeleteDelegateInlined: MutableState<Seller>
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(
            composer,
            "C152@7074L22:LazyDsl.kt#428nma"
        )
        // Compose change flags: skip recomposition when scope and index are unchanged
        var dirty = changed
        // When the caller has not already settled the scope bits (changed and 6 is 0), the
        // composer decides: a changed scope adds 4, an unchanged one adds 2.
        if ((changed and 6) == 0)
            dirty = dirty or
                    (if (composer.changed(scope)) 4 else 2)
        if ((changed and 48) == 0)
            dirty = dirty or
                    (if (composer.changed(index)) 32 else 16)
        // Skipping needs bits 128, 16 and 2 set and bit 1 clear. With changed = 0 and nothing
        // changed, dirty is 2 + 16 = 18, and 18 and 147 is 18, not 146, so the row is still drawn;
        // bit 128 can only come from the caller's changed value.
        if ((dirty and 147) == 146 && composer.skipping)
            composer.skipToGroupEnd()
        else {
            if (isTraceInProgress())
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            // An index past the end of items throws here.
            val seller = items[index]
            composer.startReplaceGroup(325235699)
            sourceInformation(
                composer,
                "C*385@15503L342,393@15868L86,397@15979L53,383@15433L611:AdminSellersScreen.kt#gg9kv5"
            )
            sourceInformationMarkerStart(
                composer,
                2088703427,
                "CC(remember):AdminSellersScreen.kt#9igjgp"
            )
            // The non-short-circuit or runs both changed calls on every pass, so each records its
            // value with the composer every time.
            val statusToggleChanged =
                composer.changed(seller) or composer.changedInstance(viewModelInlined)
            var statusToggleValue = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered in this slot yet, so on first
            // composition, or when an input changed, a new toggle is built and stored.
            if (statusToggleChanged || statusToggleValue == Composer.Empty) {
                statusToggleValue = SellerStatusToggle(seller, viewModelInlined)
                composer.updateRememberedValue(statusToggleValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onStatusToggle: () -> Unit =
                statusToggleValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                2088714851,
                "CC(remember):AdminSellersScreen.kt#9igjgp"
            )
            // Only the seller is compared; the captured state objects are not, so a new state
            // instance alone does not rebuild the callback.
            val editChanged = composer.changed(seller)
            var editValue = composer.rememberedValue()
            if (editChanged || editValue == Composer.Empty) {
                editValue =
                    EditSellerOpen(
                        seller,
                        sellerToEditDelegateInlined,
                        showAddDialogDelegateInlined
                    )
                composer.updateRememberedValue(editValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onEdit: () -> Unit =
                editValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                2088718370,
                "CC(remember):AdminSellersScreen.kt#9igjgp"
            )
            val deleteChanged = composer.changed(seller)
            var deleteValue = composer.rememberedValue()
            if (deleteChanged || deleteValue == Composer.Empty) {
                deleteValue =
                    DeleteSellerOpen(
                        seller,
                        sellerToDeleteDelegateInlined
                    )
                composer.updateRememberedValue(deleteValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onDelete: () -> Unit =
                deleteValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            // The trailing 0 passes no known-unchanged flags, so SellerCard checks its own
            // parameters.
            SellerCard(seller, onStatusToggle, onEdit, onDelete, composer, 0)
            // Closes the replace group opened before the remember blocks; start and end must stay
            // paired for the composer's group structure.
            composer.endReplaceGroup()
            if (isTraceInProgress())
                traceEventEnd()
        }
    }
}
