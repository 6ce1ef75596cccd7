package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// The lower-case spellings that some files use. They stand in a file of their own: in Color.kt
// their JVM getters would clash with those of the capitalised names.
val nipKartBluePrimary = NipKartBluePrimary
val nipKartOrangePrimary = NipKartOrangePrimary
val nipKartSuccess = NipKartSuccess
val nipKartBlueHeader = Color(0xFF1E5BC6)
val nipKartOrange = Color(0xFFFF6F00)
