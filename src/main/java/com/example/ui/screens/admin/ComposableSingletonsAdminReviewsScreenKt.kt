/*
 * Holds ready-made composable lambdas for the admin reviews screen: a top-bar back arrow, search
 * field placeholder and icon, an empty-list state, a delete icon, and a delete dialog's title and
 * button labels. Each is a val on an object, so it is built once and every caller reuses the same
 * lambda instance across recompositions.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.ui.components.BengaliEmptyState
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed

/**
 * Shared composable lambdas used by the admin reviews screen.
 */
internal object `ComposableSingletons$AdminReviewsScreenKt` {
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Search users, products or reviews..."
        )
    }

    /**
     * contentDescription is null, so accessibility services treat this search icon as decorative
     * and skip it.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = NipKartBluePrimary
        )
    }

    /**
     * The LazyItemScope receiver means this can only be passed where lazy list item content is
     * expected, such as a LazyColumn item block.
     */
    internal val noReviewsEmptyState: @Composable LazyItemScope.() -> Unit = {
        BengaliEmptyState(
            title = "No reviews found",
            message = "No customer reviews found for current filter.",
            icon = Icons.Default.RateReview
        )
    }

    /**
     * Set to 18 dp, smaller than Material's default 24 dp icon size, and tinted NipKartRed to
     * match the dialog's Delete label.
     */
    internal val deleteReviewIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete Review",
            modifier = Modifier.size(18.dp),
            tint = NipKartRed
        )
    }

    internal val deleteReviewDialogTitle: @Composable () -> Unit = {
        Text(text = "Delete Review")
    }

    /**
     * The RowScope receiver matches a Material3 button's content slot, so this lambda can be
     * passed directly as the button's content.
     */
    internal val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Delete", color = NipKartRed)
    }

    /**
     * No color is given, so this label uses the button's default content color, unlike the red
     * Delete label.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
}
