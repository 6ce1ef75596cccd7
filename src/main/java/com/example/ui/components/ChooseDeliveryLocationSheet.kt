/*
 * Shows a bottom sheet where the user checks whether a six-digit PIN code is served. The sheet
 * reads the settings and profile flows from the view model. Checking a typed PIN, or tapping a
 * listed hub, stores the checked PIN and its matched entry in local state. That state drives the
 * result line and an apply button, which saves the PIN and the hub's area name into the user's
 * address and closes the sheet only when the save reports success.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceablePinCode
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseDeliveryLocationSheet(
    viewModel: NipKartViewModel,
    onDismiss: () -> Unit,
    onNavigateToFullForm: () -> Unit
) {
    val settings by viewModel.deliveryGstSettings.collectAsState()
    // Both values are collected as state, so the sheet recomposes when settings or the profile
    // change.
    val profile by viewModel.userProfile.collectAsState()

    // The field starts from the PIN already saved in the user's address.
    val pinInput = remember(profile?.uid) { mutableStateOf(profile?.addressInfo?.pincode.orEmpty()) }
    // Null until Check is pressed; then whether the checked PIN is served, and its entry.
    val checkedPin = remember { mutableStateOf<String?>(null) }
    // Stays null for an unserved PIN, which is why the result text and the apply button test it
    // separately from checkedPin.
    val matchedPin = remember { mutableStateOf<ServiceablePinCode?>(null) }
    // Rebuilt from the settings on every recomposition. For example, an entry with area North and
    // PIN 100001 is shown as "North (100001)".
    val hubs = settings.serviceablePinCodes.map { DeliveryHub(it.areaName, it.pinCode, "${it.areaName} (${it.pinCode})") }

    // The trimmed PIN is always recorded. A matched entry is looked up only when
    // settings.isPinServiceable accepts the PIN; otherwise the match is null.
    val checkPin: (String) -> Unit = { pin ->
        checkedPin.value = pin.trim()
        matchedPin.value = if (settings.isPinServiceable(pin)) settings.findPinCode(pin) else null
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp)
        ) {
            Text("Choose Delivery Location", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))

            // Input keeps digits only and at most six of them, so typing "56a0012345" leaves
            // "560012".
            OutlinedTextField(
                value = pinInput.value,
                onValueChange = { pinInput.value = it.filter(Char::isDigit).take(6) },
                modifier = Modifier.fillMaxWidth(),
                label = pinCodeFieldLabel,
                leadingIcon = deliveryLocationIcon,
                trailingIcon = {
                    TextButton(onClick = { checkPin(pinInput.value) }, content = checkPinButtonText)
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            val checked = checkedPin.value
            val match = matchedPin.value
            // Nothing is shown until the first check. After a check, a green line names the area
            // and timeline, or a red line says the PIN is not served.
            if (checked != null) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = if (match != null) "Delivery available to ${match.areaName} ($checked) in ${match.deliveryTimeline}"
                    else "Sorry, PIN $checked is not serviceable yet",
                    color = if (match != null) NipKartSuccess else NipKartRed,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF8FAFC))
                        .padding(10.dp)
                )
            }

            // Both values are read from state, so a later check of an unserved PIN removes this
            // button again.
            if (match != null && checked != null) {
                Spacer(Modifier.height(12.dp))
                // With no saved address, the tap does nothing. Otherwise the PIN and city are
                // replaced on a copy of the address, and the sheet closes only if the save
                // callback reports true.
                Button(
                    onClick = {
                        val address = profile?.addressInfo ?: return@Button
                        viewModel.saveAddress(address.copy(pincode = checked, city = match.areaName)) { saved ->
                            if (saved) onDismiss()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartOrangePrimary),
                    content = applyDeliveryLocationButtonText
                )
            }

            Spacer(Modifier.height(8.dp))
            // Closes the sheet first and then opens the full address form.
            OutlinedButton(
                onClick = {
                    onDismiss()
                    onNavigateToFullForm()
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                content = editFullAddressButtonContent
            )

            Spacer(Modifier.height(16.dp))
            Text("Our Delivery Hubs", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF475569))
            // Each hub row fills the field with that hub's PIN and checks it at once, so the user
            // does not need to press Check.
            hubs.forEach { hub ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    deliveryLocationIcon()
                    Spacer(Modifier.width(8.dp))
                    Text(hub.hubDisplayName, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    TextButton(
                        onClick = {
                            pinInput.value = hub.pincode
                            checkPin(hub.pincode)
                        },
                        content = useHubButtonText
                    )
                }
            }
        }
    }
}
