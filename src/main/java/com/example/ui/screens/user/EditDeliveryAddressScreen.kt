/*
 * Shows a form for the delivery address held in the view model's user profile and writes the
 * edited address back through the view model. EditDeliveryAddressScreen reads the profile's
 * addressInfo and keeps one MutableState per field, keyed on that saved value. It hands each state
 * to AddressField, which renders a single-line text field that writes edits straight back into it.
 * The Save button trims the text and checks the starred fields, then either shows a toast or calls
 * saveAddress, leaving the screen through onBack only when the save reports success. System back
 * and the top-bar arrow both call the same onBack.
 */
package com.example.ui.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.data.model.AddressInfo
import com.example.ui.components.NeumorphicButton
import com.example.ui.components.NeumorphicCard
import com.example.ui.viewmodel.NipKartViewModel

@Composable
fun EditDeliveryAddressScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Routing system back to onBack means leaving by gesture drops unsaved edits just as the arrow
    // does; nothing here saves on exit.
    BackHandler(onBack = onBack)

    // profile is null until the view model holds one; the fallback below then seeds the form from
    // AddressInfo's defaults.
    val profile by viewModel.userProfile.collectAsState()
    // The form starts from the saved address and starts again when the saved address changes.
    val saved = profile?.addressInfo ?: AddressInfo()
    // Each field is its own MutableState, so AddressField can read and write it directly. Because
    // every remember is keyed on saved, a new saved address replaces whatever the user was typing.
    val fullName = remember(saved) { mutableStateOf(saved.fullName) }
    val phone = remember(saved) { mutableStateOf(saved.phone) }
    val alternatePhone = remember(saved) { mutableStateOf(saved.alternatePhone) }
    val pincode = remember(saved) { mutableStateOf(saved.pincode) }
    val buildingName = remember(saved) { mutableStateOf(saved.buildingName) }
    val roadArea = remember(saved) { mutableStateOf(saved.roadArea) }
    val city = remember(saved) { mutableStateOf(saved.city) }
    val state = remember(saved) { mutableStateOf(saved.state) }
    val landmark = remember(saved) { mutableStateOf(saved.landmark) }
    val addressType = remember(saved) { mutableStateOf(saved.addressType) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Spacer(Modifier.width(8.dp))
            Text("Delivery Address", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            NeumorphicCard(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), Color.White) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A trailing * in a label marks the fields the Save check treats as required;
                    // Alternate Phone and Nearby Landmark may stay empty.
                    AddressField("Full Name *", fullName)
                    AddressField("Phone Number *", phone, KeyboardType.Phone)
                    AddressField("Alternate Phone", alternatePhone, KeyboardType.Phone)
                    AddressField("PIN Code *", pincode, KeyboardType.Number)
                    AddressField("House No., Building Name *", buildingName)
                    AddressField("Road Name, Area, Colony *", roadArea)
                    AddressField("City *", city)
                    AddressField("State *", state)
                    AddressField("Nearby Landmark", landmark)

                    Text("Address Type", fontWeight = FontWeight.Bold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The chip equal to addressType shows as selected, and tapping one
                        // overwrites the value. At most one of the two is selected at a time. If
                        // the saved type is neither Home nor Work, no chip is selected and that
                        // value is saved unchanged unless a chip is tapped.
                        listOf("Home", "Work").forEach { type ->
                            FilterChip(
                                selected = addressType.value == type,
                                onClick = { addressType.value = type },
                                label = { Text(type) }
                            )
                        }
                    }
                }
            }

            NeumorphicButton(
                "Save Address",
                {
                    // Every text value is trimmed before saving, so " Main Road " is stored as
                    // "Main Road" and a field holding only spaces becomes empty. addressType comes
                    // from a chip and is passed as is.
                    val address = AddressInfo(
                        fullName = fullName.value.trim(),
                        phone = phone.value.trim(),
                        alternatePhone = alternatePhone.value.trim(),
                        pincode = pincode.value.trim(),
                        buildingName = buildingName.value.trim(),
                        roadArea = roadArea.value.trim(),
                        city = city.value.trim(),
                        state = state.value.trim(),
                        landmark = landmark.value.trim(),
                        addressType = addressType.value
                    )
                    // The check runs on the trimmed values, so a required field holding only
                    // spaces fails it. Any one blank entry is enough to block the save.
                    val required = listOf(address.fullName, address.phone, address.pincode, address.buildingName, address.roadArea, address.city, address.state)
                    // On failure nothing is saved and the form keeps its text. Otherwise the
                    // screen closes only when the callback reports ok, so a failed save leaves the
                    // user on the filled form.
                    if (required.any { it.isBlank() }) {
                        viewModel.showToast("Please fill in every field marked *")
                    } else viewModel.saveAddress(address) { ok ->
                        if (ok) onBack()
                    }
                },
                Modifier.fillMaxWidth(),
                Icons.Default.Save
            )
        }
    }
}

@Composable
private fun AddressField(label: String, value: MutableState<String>, keyboardType: KeyboardType = KeyboardType.Text) {
    // Binds one MutableState to an outlined field: the field shows value.value and each keystroke
    // replaces it whole. keyboardType only chooses the soft keyboard, so the Phone and Number
    // fields still accept any text that is typed or pasted.
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    )
}
