/*
 * Shows a branded splash screen and, after a fixed delay, calls onFinished once.
 */
package com.example.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartYellowPlus
import kotlinx.coroutines.delay

/** Shows the app's name briefly, then hands over to [onFinished]. */
@Composable
fun SplashScreen(
    onFinished: () -> Unit
) {
    // Keyed on Unit, so the effect starts once when the splash enters composition and is not
    // restarted by recomposition. If the splash leaves composition before the delay ends, the
    // coroutine is cancelled and onFinished is never called.
    LaunchedEffect(Unit) {
        // Waits 1500 ms, which is 1.5 seconds.
        delay(1500)
        onFinished()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(NipKartBluePrimary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.ShoppingBag,
            contentDescription = null,
            tint = NipKartYellowPlus,
            modifier = Modifier.size(72.dp)
        )
        Spacer(Modifier.height(12.dp))
        Text("NipKart", color = Color.White, fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
    }
}
