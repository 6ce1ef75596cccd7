package com.example.ui.screens.user

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.example.data.model.Product
import com.example.data.model.ProductVariation
import com.example.ui.theme.NipKartBluePrimary

/**
 * Builds the body of one color chip from the selection flag, the color name (used as the image
 * description) and an image URL that may be null. The selected look takes precedence: a 1.5dp
 * primary-blue border instead of 0.5dp grey.
 */
internal val ColorChipContent: (Boolean, String, String?) -> Function2<Composer, Int, Unit> = { isSelected: Boolean, color: String, chipImage: String? ->
    { composer: Composer, i: Int ->
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(2087666003, i, -1, "com.example.ui.screens.user.ColorChipContent.<anonymous>.<anonymous> (ProductDetailScreen.kt:782)")
            }

            com.example.ui.composables.IndiMartImage(
                imageUrl = chipImage,
                contentDescription = color,
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .border(
                        if (isSelected) 1.5.dp else 0.5.dp,
                        if (isSelected) NipKartBluePrimary else Color(0xFFDDDDDD),
                        RoundedCornerShape(6.dp)
                    ),
                contentScale = ContentScale.Crop
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
/**
 * Renders one entry of a lazy list of color names. It looks up the matching product variation and
 * wires the chip's click to the shared color, size and variation states.
 */
class ColorItemContent(
    private val items: List<String>,
    private val product: Product,
    private val selectedColor: MutableState<String>,
    private val extractedSizes: List<String>,
    private val selectedSize: MutableState<String>,
    private val selectedVariation: MutableState<ProductVariation?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(lazyItemScope: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var `$changed` = `$changed`
        var `$composer` = `$composer`
        sourceInformation(`$composer`, "C152@7074L22:LazyDsl.kt#428nma")
        // The scope's change state is unknown here, so it is compared directly: 4 marks it as
        // changed, 2 as the same. Flags the caller already set are kept.
        if ((`$changed` and 6) == 0) {
            var previous = `$changed`
            if (`$composer`.changed(lazyItemScope)) {
                `$changed` = 4
            } else {
                `$changed` = 2
            }
            `$changed` = `$changed` or previous
        }
        // The same check for the index: 32 means changed, 16 means the same.
        if ((`$changed` and 48) == 0) {
            `$changed` = `$changed` or (if (`$composer`.changed(index)) 32 else 16)
        }
        run {
            // The item is skipped only when every parameter is reported unchanged and
            // recomposition isn't forced.
            if ((`$changed` and 147) == 146) {
                if (`$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                    return
                }
            }
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$changed`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // The index must be within items, or get throws.
            val color = items.get(index)
            `$composer`.startReplaceGroup(1750442595)
            sourceInformation(`$composer`, "C*751@27195L724,775@28290L1705,750@27158L2837:ProductDetailScreen.kt#7e7dad")
            // Matching ignores case, so "Red" selects a stored "red".
            var isSelected = color.equals(selectedColorValue(selectedColor), ignoreCase = true)
            // This is a substring match and the first hit wins, so the color "Red" also matches a
            // variation named "Dark Red" that appears earlier.
            var matchingVariant = product.variations.firstOrNull { it.name.contains(color, true) }
            // The variation's photo when it has one, otherwise the product's main image
            val chipImage = (if (matchingVariant != null) (if (!matchingVariant.photoUrl.isNullOrBlank()) matchingVariant.photoUrl else null) else null) ?: product.getPrimaryImage()
            val chipBg = Color.White
            val chipBorder = Color(0xFFE2E8F0)
            val chipShape = RoundedCornerShape(8.dp)
            val chipBorderWidth = if (isSelected) 2.dp else 1.dp
            var borderColor = if (color.equals(selectedColorValue(selectedColor), ignoreCase = true)) NipKartBluePrimary else chipBorder
            val chipBorderStroke = BorderStroke(chipBorderWidth, borderColor)
            val chipElevation = if (color.equals(selectedColorValue(selectedColor), ignoreCase = true)) 2.dp else 0.dp
            sourceInformationMarkerStart(`$composer`, 2134684274, "CC(remember):ProductDetailScreen.kt#9igjgp")
            // The click handler is rebuilt whenever any value it captures changes. Otherwise the
            // same instance is reused across recompositions.
            var invalid = `$composer`.changed(selectedColor) or
                    `$composer`.changed(color) or `$composer`.changedInstance(extractedSizes) or
                    `$composer`.changedInstance(product) or `$composer`.changed(selectedSize) or
                    `$composer`.changed(selectedVariation) or `$composer`.changed(matchingVariant)
            var rememberedValue = `$composer`.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on the first composition.
            if (invalid or (rememberedValue === Composer.Empty)) {
                rememberedValue = ColorChipClick(
                        color, extractedSizes, product, matchingVariant,
                        selectedColor, selectedSize, selectedVariation)
                `$composer`.updateRememberedValue(rememberedValue)
            }
            // Closes the remember marker opened above; the two must stay paired.
            ComposerMarkers.end(`$composer`)
            Surface(rememberedValue as Function0<Unit>, null, false,
                    chipShape, chipBg, 0L, 0.dp, chipElevation, chipBorderStroke, null,
                    rememberComposableLambda(2087666003,
                            true,
                            ColorChipContent(isSelected, color, chipImage),
                            `$composer`, 54
                    ), `$composer`, 24576, 6, 614)
            // Closes the replace group started after the index lookup. The skip path returns
            // before that group opens.
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
    }
}

private object ComposerMarkers {
    fun end(composer: Composer) = sourceInformationMarkerEnd(composer)
}
