/*
 * Defines fixed composable lambdas as properties of one internal object, so the sellers screen can
 * pass the same lambda instance to Compose slot parameters instead of building a new one on each
 * recomposition. Each lambda's receiver type shows which slot it fits: LazyItemScope lambdas are
 * list items, RowScope lambdas fill button content, the ColumnScope lambda is card content, and
 * lambdas with no receiver fill plain slots such as placeholders, icons and titles. Only one
 * lambda refers to another: sellerInfoCard reads sellerInfoCardContent as its Card content, and it
 * does so inside its body, when it is composed. So that card layout lives in one place, and
 * editing sellerInfoCardContent changes every place the card is shown. The Bengali strings are
 * kept as escaped literals and shown unchanged.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentInd
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.components.BengaliEmptyState
import com.example.ui.theme.nipKartBluePrimary
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row

/**
 * Shared composable lambdas used by the sub-admin sellers screen.
 */
internal object ComposableSingletonsSubAdminSellersScreenKt {

    /**
     * White logout icon for the top bar.
     */
    internal val logoutIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Logout, contentDescription = "Logout", tint = Color.White)
    }

    /**
     * Body of the info card: icon, portal title and explanation text.
     */
    internal val sellerInfoCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The contentDescription is null, so accessibility services skip this icon as
            // decorative; the title text beside it is what they read. The icon is fixed at 28dp
            // and tinted with the shared theme blue, so it follows that theme value.
            Icon(
                Icons.Default.AssignmentInd,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = nipKartBluePrimary
            )
            // Gives a fixed 10dp gap between the 28dp icon and the text column. Any change to this
            // width or the icon size changes the horizontal space left for the text.
            Spacer(Modifier.width(10.dp))
            // weight(1f) is available because this lambda runs inside the Row's RowScope. The
            // column takes whatever width is left after the icon and spacer, for example card
            // width minus 24dp padding, 28dp and 10dp, so long text wraps inside the card rather
            // than overflowing its edge.
            Column(modifier = Modifier.weight(1f)) {
                // The title uses a darker blue and bold weight than the body below it, so the two
                // lines read as heading and explanation. Its 13.5sp size sits just above the
                // body's 11sp.
                Text(
                    "\u09b8\u09be\u09ac-\u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8 \u09b8\u09c7\u09b2\u09be\u09b0 \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8 \u09aa\u09cb\u09b0\u09cd\u099f\u09be\u09b2",
                    color = Color(0xFF1E3A8A),
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold
                )
                // lineHeight is set to 15sp against an 11sp font, which leaves extra space between
                // lines. This matters because this longer string wraps across several lines within
                // the weighted column's width.
                Text(
                    "\u098f\u0996\u09be\u09a8\u09c7 \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u09a5\u09be\u0995\u09be \u09b8\u09c7\u09b2\u09be\u09b0\u09a6\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09a6\u09c7\u0996\u09be \u09af\u09be\u09ac\u09c7\u0964 \u0986\u09aa\u09a8\u09bf \u09b8\u09b0\u09be\u09b8\u09b0\u09bf \u09a4\u09be\u09a6\u09c7\u09b0 \u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8 \u0993 \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964",
                    color = Color(0xFF1E40AF),
                    fontSize = 11.sp,
                    lineHeight = 15.sp
                )
            }
        }
    }

    /**
     * Info card shown at the top of the sellers list.
     */
    internal val sellerInfoCard: @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFEFF6FF)),
            border = BorderStroke(1.dp, Color(0xFFBFDBFE)),
            content = sellerInfoCardContent
        )
    }

    /**
     * Placeholder of the seller search field.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("Search assigned seller by shop name, owner, phone...", fontSize = 12.5.sp)
    }

    /**
     * Leading icon of the seller search field.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = null, tint = Color(0xFF64748B))
    }

    /**
     * Empty state shown when no sellers are assigned.
     */
    internal val noSellersEmptyState: @Composable LazyItemScope.() -> Unit = {
        BengaliEmptyState(
            "\u0995\u09cb\u09a8 \u09b8\u09c7\u09b2\u09be\u09b0 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf",
            "\u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8\u09cb \u09b8\u0982\u09b6\u09cd\u09b2\u09bf\u09b7\u09cd\u099f \u09b8\u09c7\u09b2\u09be\u09b0 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964"
        )
    }

    /**
     * Cancel button label of the assign dialog.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title of the assign dialog.
     */
    internal val assignSellerDialogTitle: @Composable () -> Unit = {
        Text("Assign Seller to Sub Admin", fontWeight = FontWeight.Bold)
    }

    /**
     * Content of the call button on a seller card.
     */
    internal val callButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Phone, contentDescription = null, modifier = Modifier.size(13.dp))
        Spacer(Modifier.width(4.dp))
        Text("Call", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Content of the WhatsApp button on a seller card.
     */
    internal val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Text("WhatsApp", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
