/*
 * Holds a delivery address whose fields all default, empty or "Home", so a blank one can be built
 * without arguments; it derives a one-line summary and a check that the location part is filled.
 */
package com.example.data.model

import kotlin.collections.joinToString

data class AddressInfo(
    val fullName: String = "",
    val phone: String = "",
    val alternatePhone: String = "",
    val pincode: String = "",
    val buildingName: String = "",
    val roadArea: String = "",
    val city: String = "",
    val state: String = "",
    val landmark: String = "",
    val addressType: String = "Home"
) {
    val formattedSummary: String
        get() {
            // Blank fields drop out, e.g. building "12 Rose Apt", city "Pune", PIN "411001" gives
            // "12 Rose Apt, Pune, PIN: 411001".
            val parts = listOfNotNull(
                buildingName.ifBlank { null },
                roadArea.ifBlank { null },
                landmark.takeIf { it.isNotBlank() }?.let { "Landmark: $it" },
                city.ifBlank { null },
                state.ifBlank { null },
                pincode.takeIf { it.isNotBlank() }?.let { "PIN: $it" }
            )
            return parts.joinToString(", ")
        }

    /**
     * Only the building, road, city and PIN count; a name and phone alone leave this false.
     */
    val isPopulated: Boolean
        get() = buildingName.isNotBlank() || roadArea.isNotBlank() || city.isNotBlank() || pincode.isNotBlank()
}
