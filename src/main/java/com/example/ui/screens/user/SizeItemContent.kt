package com.example.ui.screens.user

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.Product
import com.example.data.model.ProductVariation

/**
 * Builds the label of one size chip. Selected text is white even when the size is out of stock;
 * otherwise out-of-stock sizes are grey and the rest dark.
 */
internal val SizeChipContent: (Boolean, Boolean, String) -> Function2<Composer, Int, Unit> = { isSelected: Boolean, isOOS: Boolean, size: String ->
    { composer: Composer, i: Int ->
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-455175172, i, -1, "com.example.ui.screens.user.SizeChipContent.<anonymous>.<anonymous> (ProductDetailScreen.kt:882)")
            }

            Text(
                text = size,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (isSelected) Color.White else if (isOOS) Color(0xFF888888) else Color(0xFF212121),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/**
 * Renders one size from a lazy list. Its stock comes from the first variation matching both this
 * size and the chosen color.
 */
class SizeItemContent(
    private val items: List<String>,
    private val product: Product,
    private val selectedSize: MutableState<String>,
    private val selectedVariation: MutableState<ProductVariation?>,
    private val selectedColor: MutableState<String>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(lazyItemScope: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var `$changed` = `$changed`
        var `$composer` = `$composer`
        sourceInformation(`$composer`, "C152@7074L22:LazyDsl.kt#428nma")
        // The scope and the index are compared only when their change state is unknown (4 or 32
        // means changed, 2 or 16 the same).
        if ((`$changed` and 6) == 0) {
            var previous = `$changed`
            if (`$composer`.changed(lazyItemScope)) {
                `$changed` = 4
            } else {
                `$changed` = 2
            }
            `$changed` = `$changed` or previous
        }
        if ((`$changed` and 48) == 0) {
            `$changed` = `$changed` or (if (`$composer`.changed(index)) 32 else 16)
        }
        run {
            // Skipped only when both parameters are unchanged and recomposition isn't forced.
            if ((`$changed` and 147) == 146) {
                if (`$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                    return
                }
            }
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$changed`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val size = items.get(index)
            `$composer`.startReplaceGroup(37101049)
            sourceInformation(`$composer`, "C*863@31907L141,882@32775L865,862@31870L1770:ProductDetailScreen.kt#7e7dad")
            val isSelected = size.equals(selectedSizeValue(selectedSize), ignoreCase = true)
            // First variation matching the chosen color (if any) and this size
            var matchingVariant = product.variations.firstOrNull { v ->
                (selectedColorValue(selectedColor).isEmpty() || v.name.contains(selectedColorValue(selectedColor), true)) &&
                v.name.contains(size, true)
            }
            // When no variation matches, the size is not treated as out of stock. Stock of zero or
            // below is. Matching uses substrings, so the size "L" also matches "Blue XL".
            val isOOS = matchingVariant != null && matchingVariant.stock <= 0
            // The selected style overrides the out-of-stock style.
            val chipBorderStroke = BorderStroke(if (isSelected) 2.dp else 1.dp,
                    if (isSelected) Color(0xFF212121) else if (isOOS) Color(0xFFCBD5E1) else Color(0xFF717171))
            val chipBg = if (isSelected) Color(0xFF212121) else if (isOOS) Color(0xFFF8FAFC) else Color.White
            // Keeps short labels such as "S" at least 48 by 44 dp.
            val chipModifier = Modifier.defaultMinSize(48.dp, 44.dp)
            sourceInformationMarkerStart(`$composer`, -2077000940, "CC(remember):ProductDetailScreen.kt#9igjgp")
            // The handler is recreated when the size, the matched variation or either state it
            // writes changes.
            val invalid = `$composer`.changed(selectedSize) or `$composer`.changed(size) or
                    `$composer`.changed(matchingVariant) or
                    `$composer`.changed(selectedVariation)
            var rememberedValue = `$composer`.rememberedValue()
            if (invalid or (rememberedValue === Composer.Empty)) {
                rememberedValue = SizeChipClick(size, matchingVariant, selectedSize, selectedVariation)
                `$composer`.updateRememberedValue(rememberedValue)
            }
            sourceInformationMarkerEnd(`$composer`)
            Surface(rememberedValue as Function0<Unit>, chipModifier, false,
                    RoundedCornerShape(6.dp), chipBg, 0L, 0.dp, 0.dp, chipBorderStroke, null,
                    rememberComposableLambda(-455175172,
                            true, SizeChipContent(isSelected, isOOS, size), `$composer`, 54),
                    `$composer`, 48, 6, 740)
            // Closes the group opened after the size lookup.
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
    }
}
