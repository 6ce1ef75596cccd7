/*
 * Holds composable content kept as top-level lambda values, so each is created once rather than on
 * every recomposition. Each is typed to fit a Compose slot: plain lambdas for labels and icons,
 * and RowScope receivers for button content.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.NipKartBluePrimary

/**
 * The trailing asterisk only marks the field as required in the label; nothing here checks the
 * input.
 */
internal val pinCodeFieldLabel: @Composable () -> Unit = { Text("Enter 6-digit Postal PIN Code *") }
/**
 * The RowScope receiver lets this lambda be passed directly as a button's content slot.
 */
internal val checkPinButtonText: @Composable RowScope.() -> Unit = {
        Text("Check", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
    }
/**
 * The icon has a null content description because the text beside it already names the action. The
 * 8 dp spacer separates the icon from the text in the row.
 */
internal val editFullAddressButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Add / Edit Full Delivery Address",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
/**
 * This icon sets its own primary-blue tint, while the icon in the edit button takes the
 * surrounding content color.
 */
internal val deliveryLocationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = null,
            tint = NipKartBluePrimary
        )
    }
internal val useHubButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Use",
            color = NipKartBluePrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
/**
 * The fixed white text overrides the button's content color, so it is readable only on a dark
 * container.
 */
internal val applyDeliveryLocationButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "APPLY THIS DELIVERY LOCATION",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
