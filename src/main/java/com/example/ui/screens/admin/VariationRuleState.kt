/*
 * Holds the editable fields of one variation rule as Compose snapshot state, so composables that
 * read a field recompose when it changes. Each field starts from its matching constructor
 * argument.
 */
package com.example.ui.screens.admin

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.UUID

/**
 * Each instance gets a random UUID string as its id unless one is passed in.
 */
class VariationRuleState(
    val id: String = UUID.randomUUID().toString(),
    initialTypes: List<String> = listOf("Color", "Size"),
    initialColor: String = "",
    initialSize: String = "",
    initialPackSize: String = "",
    initialAge: String = "",
    initialPhotoUrl: String = "",
    initialPrice: String = "",
    initialMrp: String = "",
    initialMemberPrice: String = "",
    initialStock: String = "25",
    initialNote: String = ""
) {
    /**
     * Copies initialTypes into an observable list, so later adds or removals don't touch the
     * caller's list and still trigger recomposition.
     */
    val selectedVarTypes = mutableStateListOf<String>().apply { addAll(initialTypes) }

    var varColorInput by mutableStateOf(initialColor)
    var varSizeInput by mutableStateOf(initialSize)
    var varPackSizeInput by mutableStateOf(initialPackSize)
    var varAgeInput by mutableStateOf(initialAge)
    var varPhotoUrl by mutableStateOf(initialPhotoUrl)
    var varPrice by mutableStateOf(initialPrice)
    var varMrp by mutableStateOf(initialMrp)
    var varMemberPrice by mutableStateOf(initialMemberPrice)
    /**
     * Stock is kept as text like the other inputs and defaults to "25".
     */
    var varStock by mutableStateOf(initialStock)
    var varNote by mutableStateOf(initialNote)
}
