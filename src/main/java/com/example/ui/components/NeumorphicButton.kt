/*
 * Draws the app's filled rounded button with white content, blue by default or red when
 * destructive. An optional leading icon is placed before the bold label with an 8 dp gap.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed

/** The app's filled button; [isDestructive] draws it in red (e.g. Cancel Order). */
@Composable
fun NeumorphicButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    isDestructive: Boolean = false,
    height: Dp = 48.dp
) {
    // The fixed height is added after the caller's modifier. The caller controls width and
    // placement, and the height parameter sets the height.
    Button(
        onClick = onClick,
        modifier = modifier.height(height),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isDestructive) NipKartRed else NipKartBluePrimary,
            contentColor = Color.White
        )
    ) {
        // The icon and its spacer are added together, so a button without an icon has no leading
        // gap.
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text, fontWeight = FontWeight.Bold)
    }
}
