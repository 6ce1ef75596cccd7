/*
 * Supplies fixed pieces of the admin offers screen's UI as composable lambdas that are built once
 * and then reused: icons, button captions, field labels, a search hint and a list-empty message.
 * Each field wraps its body with composableLambdaInstance under its own integer key with tracking
 * off, so a caller can pass the same instance into a slot on every recomposition instead of
 * allocating a new lambda. Every body runs in the same order: record source information, skip when
 * the changed bits allow it, open a trace section if tracing is on, emit its content, then close
 * that section. Lambdas typed Function3 take a RowScope or LazyItemScope receiver first, so they
 * only fit slots that supply that scope.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.components.BengaliEmptyState

/**
 * Outer holder whose nested objects group the shared lambdas by screen. As Kotlin objects they are
 * created on first access and then kept, so every field below is built once per process and handed
 * out as the same instance.
 */
object ComposableSingletons {
    // Stateless composable lambdas of the admin offers screen, shared across recompositions.
    object AdminOffersScreenKt {
        /**
         * White back-arrow icon with the content description "Back". The key 152032987 identifies
         * this lambda's group in the composition and is reused in traceEventStart below. The false
         * argument leaves the lambda untracked, which fits a body that captures nothing. The cast
         * exposes the instance as a plain (Composer, Int) function so a no-receiver composable
         * slot can take it.
         */
        internal val `lambda$152032987` =
            composableLambdaInstance(
                152032987,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C134@5582L160:AdminOffersScreen.kt#gg9kv5")
                // When the low two bits of changed equal 2, the caller reports nothing that forces
                // a re-run. If the composer is also skipping, skipToGroupEnd keeps this group's
                // earlier output and none of the content below executes. In every other case the
                // body runs in full.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace work is done only while a trace is being recorded, so the normal path
                    // pays nothing for it. This start must be paired with the traceEventEnd after
                    // the content, which is guarded by the same check.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            152032987,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$152032987.<anonymous> (AdminOffersScreen.kt:134)",
                        )
                    }
                    // Icon arguments are positional: vector, content description, modifier (null
                    // here), tint, then the composer and two Compose flag masks. The masks have to
                    // agree with which arguments are real values and which are placeholders, so
                    // changing an argument means updating them together.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        "Back",
                        null,
                        Color.White,
                        composer,
                        3120,
                        4,
                    )
                    // Closes the trace section opened before the icon, under the same condition,
                    // so start and end stay balanced.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Row content made of a 16dp plus icon, a 4dp gap and a bold 12sp caption. The RowScope
         * receiver means the three children are laid out side by side by the enclosing Row. The
         * body never reads the receiver itself.
         */
        internal val `lambda$_1482661263` =
            composableLambdaInstance(
                -1482661263,
                false,
            ) { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C205@8320L83,206@8422L39,207@8480L70:AdminOffersScreen.kt#gg9kv5")
                // Same skip rule as the no-receiver lambdas, but it compares with mask 0x11
                // against 0x10 because changed here also carries bits for the scope argument.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Tracing is bracketed the same way as elsewhere. The name passed in gives the
                    // profiler a readable label for this lambda's key.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1482661263,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-1482661263.<anonymous> (AdminOffersScreen.kt:205)",
                        )
                    }
                    // No content description, so accessibility services get no label from the icon
                    // and only the caption beside it carries meaning. The 0L tint slot is a
                    // placeholder that the default mask leaves unset.
                    Icon(
                        Icons.Default.Add,
                        null,
                        Modifier.size(16.dp),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    // A fixed 4dp gap separates icon and caption inside the row.
                    Spacer(Modifier.width(4.dp), composer, 6)
                    // Text parameters go in order: text, modifier, color, font size (12.sp), font
                    // style, then weight (Bold). The null and 0L entries after that are
                    // placeholders that the trailing default mask marks as unset, so Text applies
                    // its own defaults to them.
                    Text(
                        "+ Create Offer",
                        null,
                        0L,
                        12.sp,
                        null,
                        FontWeight.Bold,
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
                        null,
                        composer,
                        199686,
                        0,
                        131030,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function3<RowScope, Composer, Int, Unit>

        /**
         * Single line of 12.5sp hint text naming what can be searched. No color or weight is
         * given, so Material3 Text takes them from LocalContentColor and LocalTextStyle of
         * whatever slot hosts it.
         */
        internal val `lambda$_1674864869` =
            composableLambdaInstance(
                -1674864869,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C256@10096L76:AdminOffersScreen.kt#gg9kv5")
                // Skips the whole Text emission when the composer is skipping and the changed bits
                // report no forced re-run.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Tracing is opened only when active. Every exit path below reaches the
                    // matching end.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1674864869,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-1674864869.<anonymous> (AdminOffersScreen.kt:256)",
                        )
                    }
                    // Only the string and font size are real values; every other styling slot is a
                    // placeholder that the default mask leaves to Text's defaults.
                    Text(
                        "Search staff, member, customer by name, phone...",
                        null,
                        0L,
                        12.5.sp,
                        null,
                        null,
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
                        null,
                        composer,
                        3078,
                        0,
                        131062,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Search icon with no content description, tinted by a fixed ARGB value passed to Color as
         * a Long. The explicit tint overrides any content color supplied by the surrounding
         * container.
         */
        internal val `lambda$_1970907654` =
            composableLambdaInstance(
                -1970907654,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C257@10206L79:AdminOffersScreen.kt#gg9kv5")
                // Same skip rule as the other no-receiver lambdas. A skipped call leaves the
                // previously drawn icon in place.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1970907654,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-1970907654.<anonymous> (AdminOffersScreen.kt:257)",
                        )
                    }
                    // The modifier slot is null, so the icon keeps Icon's default size.
                    Icon(
                        Icons.Default.Search,
                        null,
                        null,
                        Color(4284773515L),
                        composer,
                        3120,
                        4,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Item content for a lazy list: its LazyItemScope receiver lets it be placed directly in
         * an item slot. The body has no condition of its own and always emits BengaliEmptyState,
         * so when it shows depends only on whether the caller adds this item.
         */
        internal val `lambda$_389019440` =
            composableLambdaInstance(
                -389019440,
                false,
            ) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C304@12252L174:AdminOffersScreen.kt#gg9kv5")
                // Uses the receiver-aware mask, like the RowScope lambdas, because the scope
                // argument adds its own bits to changed.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -389019440,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-389019440.<anonymous> (AdminOffersScreen.kt:304)",
                        )
                    }
                    BengaliEmptyState(
                        "\u0995\u09cb\u09a8 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf",
                        "\u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09a8\u09c1\u09b8\u09a8\u09cd\u09a7\u09be\u09a8\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u0995\u09cb\u09a8\u09cb \u09b8\u09cd\u099f\u09be\u09ab, \u09ae\u09c7\u09ae\u09cd\u09ac\u09be\u09b0 \u09ac\u09be \u0995\u09be\u09b8\u09cd\u099f\u09ae\u09be\u09b0 \u09ae\u09bf\u09b2\u09c7\u09a8\u09bf\u0964",
                        null,
                        null,
                        null,
                        null,
                        composer,
                        54,
                        60,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function3<LazyItemScope, Composer, Int, Unit>

        /**
         * Bold "Share Offer via WhatsApp" text with no size or color set, so both come from the
         * hosting slot's LocalTextStyle and LocalContentColor.
         */
        internal val `lambda$2112773931` =
            composableLambdaInstance(
                2112773931,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C345@13520L62:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2112773931,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$2112773931.<anonymous> (AdminOffersScreen.kt:345)",
                        )
                    }
                    // FontWeight.Bold is the only styling argument given; the other nulls and 0L
                    // values stay defaulted per the mask.
                    Text(
                        "Share Offer via WhatsApp",
                        null,
                        0L,
                        0L,
                        null,
                        FontWeight.Bold,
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
                        null,
                        composer,
                        196614,
                        0,
                        131038,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Row content made of a white 16dp share icon, a 6dp gap and the bold white caption "Send
         * on WhatsApp". Icon and text both use Color.White directly instead of LocalContentColor,
         * so they ignore the content color a surrounding button or surface would supply.
         */
        internal val `lambda$766159295` =
            composableLambdaInstance(
                766159295,
                false,
            ) { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C427@17107L105,428@17223L39,429@17273L75:AdminOffersScreen.kt#gg9kv5")
                // Skip check for the scope-receiving form. When it passes, the icon, spacer and
                // caption are all reused from the previous composition.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            766159295,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$766159295.<anonymous> (AdminOffersScreen.kt:427)",
                        )
                    }
                    // The vector is held in a local before the call; passing it inline would
                    // produce the same icon.
                    val it =
                        Icons.Default.Share
                    // Content description is null, so only the caption tells screen readers what
                    // this row does.
                    Icon(
                        it,
                        null,
                        Modifier.size(16.dp),
                        Color.White,
                        composer,
                        3504,
                        0,
                    )
                    // The 6dp gap here is wider than the 4dp gaps in the other icon-and-caption
                    // rows of this object.
                    Spacer(Modifier.width(6.dp), composer, 6)
                    // The third positional slot is the text color, set to white here. Font size
                    // stays default because its slot holds the 0L placeholder.
                    Text(
                        "Send on WhatsApp",
                        null,
                        Color.White,
                        0L,
                        null,
                        FontWeight.Bold,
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
                        null,
                        composer,
                        196998,
                        0,
                        131034,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function3<RowScope, Composer, Int, Unit>

        /**
         * Plain "Cancel" caption in a RowScope slot. Every styling argument is defaulted, so it
         * takes on the text style and color of the host, for example a button's content color.
         */
        internal val `lambda$1166590288` =
            composableLambdaInstance(
                1166590288,
                false,
            ) { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C434@17466L14:AdminOffersScreen.kt#gg9kv5")
                // Receiver-aware skip check. When it passes, the earlier "Cancel" text is kept
                // without re-emitting it.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1166590288,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$1166590288.<anonymous> (AdminOffersScreen.kt:434)",
                        )
                    }
                    Text(
                        "Cancel",
                        null,
                        0L,
                        0L,
                        null,
                        null,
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
                        null,
                        composer,
                        6,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function3<RowScope, Composer, Int, Unit>

        /**
         * Red 14dp delete icon with the content description "Delete". Color.Red is fixed and does
         * not follow the theme or the surrounding content color.
         */
        internal val `lambda$_2130506825` =
            composableLambdaInstance(
                -2130506825,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C466@18302L108:AdminOffersScreen.kt#gg9kv5")
                // Standard skip check for a no-receiver lambda. The icon is re-emitted only when
                // the caller forces it or the composer is not skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2130506825,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-2130506825.<anonymous> (AdminOffersScreen.kt:466)",
                        )
                    }
                    Icon(
                        Icons.Default.Delete,
                        "Delete",
                        Modifier.size(14.dp),
                        Color.Red,
                        composer,
                        3504,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Compact share row: a 14dp white icon labelled "Share Offer", a 4dp gap and a bold white
         * 11.5sp caption with the same wording. The white is fixed on both, so the host must
         * supply the background the row sits on.
         */
        internal val `lambda$1984780907` =
            composableLambdaInstance(
                1984780907,
                false,
            ) { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C592@22489L178,598@22676L39,599@22724L147:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1984780907,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$1984780907.<anonymous> (AdminOffersScreen.kt:592)",
                        )
                    }
                    // Local holding the share vector, used exactly as in the larger share row
                    // above.
                    val it =
                        Icons.Default.Share
                    Icon(
                        it,
                        "Share Offer",
                        Modifier.size(14.dp),
                        Color.White,
                        composer,
                        3504,
                        0,
                    )
                    Spacer(Modifier.width(4.dp), composer, 6)
                    // Caption color, size (11.5.sp) and weight are all explicit, so only the
                    // remaining placeholder slots fall back to Text defaults.
                    Text(
                        "Share Offer",
                        null,
                        Color.White,
                        11.5.sp,
                        null,
                        FontWeight.Bold,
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
                        null,
                        composer,
                        200070,
                        0,
                        131026,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function3<RowScope, Composer, Int, Unit>

        /**
         * Bold "Create New Admin Offer" text with default size and color; only the weight is set.
         */
        internal val `lambda$962084628` =
            composableLambdaInstance(
                962084628,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C624@23372L60:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            962084628,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$962084628.<anonymous> (AdminOffersScreen.kt:624)",
                        )
                    }
                    Text(
                        "Create New Admin Offer",
                        null,
                        0L,
                        0L,
                        null,
                        FontWeight.Bold,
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
                        null,
                        composer,
                        196614,
                        0,
                        131038,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Plain label "Offer Title (e.g. Festival Mega Sale)" with every styling argument
         * defaulted. Its look therefore comes entirely from the slot that hosts it.
         */
        internal val `lambda$937284067` =
            composableLambdaInstance(
                937284067,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C630@23629L45:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            937284067,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$937284067.<anonymous> (AdminOffersScreen.kt:630)",
                        )
                    }
                    Text(
                        "Offer Title (e.g. Festival Mega Sale)",
                        null,
                        0L,
                        0L,
                        null,
                        null,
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
                        null,
                        composer,
                        6,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Plain label "Offer Description / Message"; its body matches the title label apart from
         * the string and key.
         */
        internal val `lambda$_945649524` =
            composableLambdaInstance(
                -945649524,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C638@23889L35:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -945649524,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-945649524.<anonymous> (AdminOffersScreen.kt:638)",
                        )
                    }
                    Text(
                        "Offer Description / Message",
                        null,
                        0L,
                        0L,
                        null,
                        null,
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
                        null,
                        composer,
                        6,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Plain "Discount Label" text with every styling argument defaulted; like the other labels
         * it relies on the hosting slot's text style.
         */
        internal val `lambda$934787967` =
            composableLambdaInstance(
                934787967,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C647@24210L22:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            934787967,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$934787967.<anonymous> (AdminOffersScreen.kt:647)",
                        )
                    }
                    Text(
                        "Discount Label",
                        null,
                        0L,
                        0L,
                        null,
                        null,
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
                        null,
                        composer,
                        6,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Plain "Promo Code" label with the same structure as the other field labels in this
         * object.
         */
        internal val `lambda$894513768` =
            composableLambdaInstance(
                894513768,
                false,
            ) { composer: Composer, changed: Int ->
                sourceInformation(composer, "C655@24453L18:AdminOffersScreen.kt#gg9kv5")
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            894513768,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$894513768.<anonymous> (AdminOffersScreen.kt:655)",
                        )
                    }
                    Text(
                        "Promo Code",
                        null,
                        0L,
                        0L,
                        null,
                        null,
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
                        null,
                        composer,
                        6,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Second "Cancel" caption whose body matches lambda$1166590288, but with its own key
         * -1669328711, so each of the two call sites gets a distinct group identity in the
         * composition.
         */
        internal val `lambda$_669328711` =
            composableLambdaInstance(
                -669328711,
                false,
            ) { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C683@25182L14:AdminOffersScreen.kt#gg9kv5")
                // Receiver-aware skip check, identical to the one in the first "Cancel" lambda.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -669328711,
                            changed,
                            -1,
                            "com.example.ui.screens.admin.ComposableSingletons\$AdminOffersScreenKt.lambda\$-669328711.<anonymous> (AdminOffersScreen.kt:683)",
                        )
                    }
                    Text(
                        "Cancel",
                        null,
                        0L,
                        0L,
                        null,
                        null,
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
                        null,
                        composer,
                        6,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as Function3<RowScope, Composer, Int, Unit>
    }
}
