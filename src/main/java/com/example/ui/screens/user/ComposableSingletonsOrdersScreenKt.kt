/*
 * Keeps fixed Compose content for the orders screen as lambda values on one object, so each lambda
 * is built once and the same instance goes to a slot on every recomposition. The RowScope.() ->
 * Unit lambdas fit slots that lay content out in a row, as Material 3 button content does. The
 * plain () -> Unit lambdas fit slots with no receiver, such as a dialog title or an icon slot.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed

// Shared, state-free composable lambdas used by the orders screen's dialogs and order cards.
object `ComposableSingletons$OrdersScreenKt` {
    /**
     * The text color is fixed to white rather than inherited from the surrounding content color.
     */
    internal val confirmCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Yes, Cancel", color = Color.White)
    }

    internal val cancelOrderDialogTitle: @Composable () -> Unit = {
        Text("Cancel Order?", fontWeight = FontWeight.Bold)
    }

    internal val keepOrderButtonText: @Composable RowScope.() -> Unit = {
        Text("Keep Order")
    }

    /**
     * The auto-mirrored arrow flips in right-to-left layouts, and the description gives
     * accessibility services a label for this text-less icon.
     */
    internal val backButtonIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = NipKartBluePrimary)
    }

    /**
     * The icon's description is null because the text beside it already names the action.
     */
    internal val trackOrderButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.LocalShipping,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = NipKartBluePrimary
        )
        Spacer(Modifier.width(4.dp))
        Text("Track Order", color = NipKartBluePrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Same 14 dp icon, 4 dp gap and 11 sp layout as the track button, but tinted white throughout.
     */
    internal val invoiceButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Receipt,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(4.dp))
        Text("Invoice", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Unlike the two buttons above, this icon carries its own description and the gap is 3 dp
     * rather than 4 dp.
     */
    internal val deleteOrderButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.DeleteOutline,
            contentDescription = "Delete Cancelled Order",
            modifier = Modifier.size(14.dp),
            tint = NipKartRed
        )
        Spacer(Modifier.width(3.dp))
        Text("Delete", color = NipKartRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
