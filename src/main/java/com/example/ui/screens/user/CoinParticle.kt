/*
 * Holds one coin particle's state; only x and y can change.
 */
package com.example.ui.screens.user

data class CoinParticle(
    var x: Float,
    var y: Float,
    val radius: Float,
    val speedY: Float,
    val speedX: Float,
    val alpha: Float,
    val rotation: Float,
)
