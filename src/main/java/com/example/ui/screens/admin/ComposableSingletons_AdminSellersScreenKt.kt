/*
 * Holds fixed composable lambdas for an admin sellers screen: icons, a search placeholder, an
 * empty-list state, dialog texts and form field labels. Each is an object property, so every
 * reference gets the same lambda instance. None takes arguments or reads state. The receiver type
 * limits where a lambda can run: LazyItemScope ones only inside lazy list items, RowScope ones
 * only inside row content.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.components.BengaliEmptyState
import com.example.ui.theme.NipKartRed

object ComposableSingletons_AdminSellersScreenKt {
    /**
     * The tint is a fixed ARGB color, not taken from MaterialTheme, so it stays the same under any
     * color scheme.
     */
    internal val backIcon: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color(0xFF1E293B)) }

    internal val searchPlaceholder: @Composable () -> Unit = { Text("Search seller, shop or category...", fontSize = 13.sp) }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    internal val searchIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Search, contentDescription = null, tint = Color(0xFF64748B)) }

    internal val noSellersEmptyState: @Composable LazyItemScope.() -> Unit = { BengaliEmptyState(title = "No Sellers Found", message = "No sellers match your search. Tap + New Seller to add a seller.", icon = Icons.Default.Storefront) }

    /**
     * Adds a fixed 60dp gap as its own lazy item rather than as padding on another item.
     */
    internal val listBottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(60.dp)) }

    internal val deleteSellerDialogTitle: @Composable () -> Unit = { Text("Confirm Delete Seller") }

    /**
     * Only this button text takes its color from the current theme's error color.
     */
    internal val deleteButtonText: @Composable RowScope.() -> Unit = { Text("Delete", color = MaterialTheme.colorScheme.error) }

    /**
     * Stays a separate instance from formDialogCancelButtonText even though both render the same
     * text.
     */
    internal val deleteDialogCancelButtonText: @Composable RowScope.() -> Unit = { Text("Cancel") }

    /**
     * The 18dp size matches the delete icon below.
     */
    internal val editSellerIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit", modifier = Modifier.size(18.dp), tint = Color(0xFF475569)) }

    internal val deleteSellerIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete", modifier = Modifier.size(18.dp), tint = NipKartRed) }

    /**
     * The asterisk is part of the label text only; nothing here enforces a required field.
     */
    internal val shopNameLabel: @Composable () -> Unit = { Text("Shop / Business Name *") }

    internal val ownerNameLabel: @Composable () -> Unit = { Text("Owner Name") }

    internal val phoneNumberLabel: @Composable () -> Unit = { Text("Phone Number") }

    internal val commissionLabel: @Composable () -> Unit = { Text("Commission %") }

    internal val emailLabel: @Composable () -> Unit = { Text("Email") }

    internal val addressLabel: @Composable () -> Unit = { Text("Address / City") }

    internal val categoryLabel: @Composable () -> Unit = { Text("Category") }

    internal val formDialogCancelButtonText: @Composable RowScope.() -> Unit = { Text("Cancel") }
}
