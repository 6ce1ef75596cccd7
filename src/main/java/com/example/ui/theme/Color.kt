/*
 * Fixed brand colours, shared as top-level constants by the screens and by the lower-case aliases.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val NipKartBluePrimary = Color(0xFF2874F0)
val NipKartOrangePrimary = Color(0xFFFB641B)
val NipKartPurplePrimary = Color(0xFF7C3AED)
val NipKartBuyNowOrange = Color(0xFFFF9F00)
val NipKartSuccess = Color(0xFF10B981)
val NipKartRed = Color(0xFFEF4444)
val NipKartYellowPlus = Color(0xFFFFE11B)
