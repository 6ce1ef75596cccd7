/*
 * Shows a modal notice that the app is not yet live, with a caller-supplied launch date in a
 * highlighted box. LaunchGuardDialog builds a Material3 AlertDialog and hands its title, body and
 * single confirm button to three private composables. The back gesture or a tap outside the dialog
 * triggers onDismissRequest, and that path and the button both call the same onDismiss. The dialog
 * keeps no visibility state of its own, so the caller must stop showing it inside that callback.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.NipKartPurplePrimary

/**
 * launchDate is shown verbatim, with no parsing or formatting, so the caller must pass it already
 * in display form; an empty string leaves the value line blank under its label.
 */
@Composable
fun LaunchGuardDialog(launchDate: String, onDismiss: () -> Unit) {
    // No dismissButton is supplied, so the dialog offers only one button, and the white container
    // overrides the theme's default surface color.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { LaunchGuardDialogTitle() },
        text = { LaunchGuardDialogText(launchDate) },
        confirmButton = { LaunchGuardDialogButton(onDismiss) },
        containerColor = Color.White,
        shape = RoundedCornerShape(16.dp)
    )
}

// -------- Modularized Composables --------

@Composable
private fun LaunchGuardDialogTitle() {
    // fillMaxWidth is needed so CenterHorizontally centers the emoji and heading across the
    // dialog's width instead of within their own measured widths.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "🚀",
            fontSize = 40.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "অ্যাপটি শীঘ্রই লাইভ হচ্ছে!",
            fontWeight = FontWeight.ExtraBold,
            fontSize = 18.sp,
            color = NipKartPurplePrimary,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun LaunchGuardDialogText(launchDate: String) {
    // spacedBy(8.dp) puts equal gaps between the intro text, the date box and the closing text, so
    // no Spacers are needed between those three children.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 ShopNest \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u098f\u0996\u09a8\u09cb \u0985\u09ab\u09bf\u09b8\u09bf\u09af\u09bc\u09be\u09b2\u09bf \u09b2\u099e\u09cd\u099a \u09b9\u09af\u09bc\u09a8\u09bf\u0964",
            fontSize = 13.5.sp,
            color = Color(0xFF475569)
        )

        // Date / info row
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = Color(0xFFF7F6FB),
            border = BorderStroke(1.dp, Color(0xFFEADBFA))
        ) {
            // Lays out an emoji icon beside a column that stacks a small muted label above the
            // date value.
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("🗓️", fontSize = 16.sp)
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        "\u0985\u09ab\u09bf\u09b8\u09bf\u09df\u09be\u09b2 \u09b2\u099e\u09cd\u099a\u09bf\u0982 \u09a4\u09be\u09b0\u09bf\u0996:",
                        fontSize = 11.sp,
                        color = Color(0xFF6B5E85)
                    )
                    // The caller's date gets a larger size, the accent color and medium weight so
                    // it stands out from the muted label above it.
                    Text(
                        launchDate,
                        fontSize = 14.sp,
                        color = NipKartPurplePrimary,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        Text(
            text = "\u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u09bf\u09a4 \u09a4\u09be\u09b0\u09bf\u0996\u09c7\u09b0 \u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09b8\u09b0\u09bf \u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7\u0964 \u09b8\u09be\u09a5\u09c7 \u09a5\u09be\u0995\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a7\u09a8\u09cd\u09af\u09ac\u09be\u09a6!",
            fontSize = 12.sp,
            color = Color(0xFF64748B)
        )
    }
}

/**
 * Receives the dialog's own onDismiss, so pressing it behaves the same as dismissing the dialog
 * any other way.
 */
@Composable
private fun LaunchGuardDialogButton(onDismiss: () -> Unit) {
    Button(
        onClick = onDismiss,
        colors = ButtonDefaults.buttonColors(containerColor = NipKartPurplePrimary),
        shape = RoundedCornerShape(8.dp)
    ) {
        Text("ঠিক আছে", fontSize = 14.sp)
    }
}
