/*
 * Shows an admin dialog that credits event prize coins to one customer in two steps: first pick a
 * customer from a searchable list, then enter an event name, a coin amount and an optional note.
 * All form state lives in remembered Compose state inside this composable, and the customer list
 * comes from the view model's allCustomers stream. Picking a customer swaps the search step for a
 * summary card and the detail fields, and makes the confirm button appear. Confirm checks the
 * input and sets a submitting flag that locks every close path. It then calls
 * creditEventPrizeCoins, whose callback clears the flag and closes the dialog only on success.
 */
@file:JvmName("AdminEventCoinCreditDialogKt")

package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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

import com.example.data.model.UserProfile
import com.example.ui.theme.NipKartPurplePrimary
import com.example.ui.theme.NipKartYellowPlus
import com.example.ui.viewmodel.NipKartViewModel

/**
 * Nothing here hides the dialog itself, so closing depends on what onDismiss does. It is called
 * from the close icon, the cancel button, an outside dismiss request, or a successful credit.
 */
@Composable
fun AdminEventCoinCreditDialog(
    model: NipKartViewModel,
    onDismiss: () -> Unit
) {
    // Collected as Compose state, so each new list from the view model recomposes the dialog and
    // re-runs the filter below.
    val allCustomers by model.allCustomers.collectAsState()

    // These holders are remembered only while the dialog stays in composition; once it leaves,
    // opening it again starts with an empty form and no selection.
    val searchQuery = remember { mutableStateOf("") }
    // Null means the search step is shown; a non-null value switches the body to the summary and
    // detail fields and reveals the confirm button.
    val selectedUser = remember { mutableStateOf<UserProfile?>(null) }
    val eventName = remember { mutableStateOf("") }
    // Kept as text so the field can be empty; it is parsed to Int only when confirm is tapped.
    val eventAmountStr = remember { mutableStateOf("") }
    val adminNote = remember { mutableStateOf("") }
    // True from the confirm tap until the credit callback runs; it disables the confirm, cancel
    // and close buttons and blocks outside dismissal.
    val isSubmitting = remember { mutableStateOf(false) }

    // Keyed on both the query and the customer list, so the result is recomputed when either
    // changes and is reused across other recompositions.
    val filteredCustomers = remember(searchQuery.value, allCustomers) {
        if (searchQuery.value.isBlank()) {
            // With no query, the first five customers in the list's own order are offered as a
            // starting set; an empty customer list gives no rows at all.
            allCustomers.take(5)
        } else {
            // Name and email match case-insensitively and phone by plain substring, then at most
            // eight hits are kept. For example, query "ra" matches the name "Rahim", and a phone
            // query that hits twenty customers still shows only the first eight.
            allCustomers.filter {
                it.name.contains(searchQuery.value, ignoreCase = true) ||
                        it.phone.contains(searchQuery.value) ||
                        it.email.contains(searchQuery.value, ignoreCase = true)
            }.take(8)
        }
    }

    // Outside taps and back presses are ignored while a credit is in flight, matching the disabled
    // cancel and close buttons.
    AlertDialog(
        onDismissRequest = { if (!isSubmitting.value) onDismiss() },
        confirmButton = {
            // The confirm button only appears once a winner has been picked
            if (selectedUser.value != null) {
                // Checks run in order, amount first and then event name. Each failure shows a
                // toast and returns before isSubmitting is set, so the form stays editable.
                Button(
                    onClick = {
                        val amount = eventAmountStr.value.toIntOrNull() ?: 0
                        if (amount <= 0) {
                            // Reached when the amount is empty, zero, or too large for Int. For
                            // example, "" and "0" both give 0, and "99999999999" makes toIntOrNull
                            // return null, which also becomes 0.
                            model.showToast("\u09b8\u09a0\u09bf\u0995 \u0995\u09df\u09c7\u09a8 \u09b8\u0982\u0996\u09cd\u09af\u09be \u09b2\u09bf\u0996\u09c1\u09a8")
                            return@Button
                        }
                        if (eventName.value.isBlank()) {
                            // isBlank rejects names made only of spaces; a name that passes is
                            // trimmed before it is sent, as is the note.
                            model.showToast("\u0987\u09ad\u09c7\u09a8\u09cd\u099f\u09c7\u09b0 \u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8")
                            return@Button
                        }

                        isSubmitting.value = true

                        model.creditEventPrizeCoins(
                            selectedUser.value!!,
                            amount,
                            eventName.value.trim(),
                            adminNote.value.trim()
                        ) { success, _ ->
                            isSubmitting.value = false
                            // On failure the flag is cleared and the dialog stays open with every
                            // entered value, so the admin can retry; the callback's second
                            // argument is ignored here.
                            if (success) onDismiss()
                        }
                    },
                    enabled = !isSubmitting.value,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartPurplePrimary)
                ) {
                    // While submitting, a small white spinner is drawn before the label inside the
                    // same, now disabled, button.
                    if (isSubmitting.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    Text(
                        text = "\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c1\u09a8",
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !isSubmitting.value
            ) {
                // Calls the same onDismiss as the close icon and is disabled while a credit is in
                // flight.
                Text("বাতিল")
            }
        },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Round, tinted badge holding a star icon beside the title.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(NipKartYellowPlus.copy(alpha = 0.2f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = Color(0xFFB45309)
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                // The weight lets the title text take whatever width is left between the badge and
                // the close icon.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Credit Prize SuperCoins",
                        color = Color(0xFF1E1435),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Event Cheque / Winner Reward",
                        color = Color(0xFF6B5E85),
                        fontSize = 12.sp
                    )
                }
                // The third way to close the dialog, gated by isSubmitting like the other two.
                IconButton(
                    onClick = onDismiss,
                    enabled = !isSubmitting.value
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close"
                    )
                }
            }
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Step one, shown until a customer is picked: a search field and the filtered
                // result list.
                if (selectedUser.value == null) {
                    Text(
                        text = "\u09e7. \u0989\u0987\u09a8\u09be\u09b0 \u09ac\u09be \u0997\u09cd\u09b0\u09be\u09b9\u0995 \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09a8 \u0995\u09b0\u09c1\u09a8:",
                        color = Color(0xFF1E1435),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(6.dp))

                    // Each keystroke updates searchQuery, which changes the key of the remembered
                    // filter above and so recomputes the list.
                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = { searchQuery.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("ইউজারের নাম, ফোন বা ইমেইল সার্চ করুন") },
                        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = NipKartPurplePrimary,
                            unfocusedBorderColor = Color(0xFFEADBFA)
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Capped at 200dp high, so up to eight results scroll inside the dialog
                    // instead of stretching it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 200.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Rows are keyed by uid, which LazyColumn requires to be unique within the
                        // list. Tapping a card stores that user as the selection and leaves step
                        // one.
                        items(filteredCustomers, key = { it.uid }) { user ->
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectedUser.value = user },
                                shape = RoundedCornerShape(8.dp),
                                colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F6FB)),
                                border = BorderStroke(1.dp, Color(0xFFEADBFA))
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Person,
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp),
                                        tint = NipKartPurplePrimary
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Column(modifier = Modifier.weight(1f)) {
                                        // Blank names and phones fall back to placeholder text in
                                        // this row, while the summary card in step two prints the
                                        // raw values.
                                        Text(
                                            text = if (user.name.isBlank()) "User" else user.name,
                                            color = Color(0xFF1E1435),
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                        val phone = if (user.phone.isBlank()) "N/A" else user.phone
                                        Text(
                                            text = "Phone: $phone | Coins: ${user.superCoins}",
                                            color = Color(0xFF6B5E85),
                                            fontSize = 11.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Step two opens with a summary of the chosen customer, shown in place of the
                    // search list.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        color = Color(0xFFF3E8FF),
                        border = BorderStroke(1.dp, NipKartPurplePrimary)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                // The non-null assertions here rely on this branch being entered
                                // only when selectedUser.value was non-null in the check above.
                                Text(
                                    text = "\u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09bf\u09a4 \u0989\u0987\u09a8\u09be\u09b0: " + selectedUser.value!!.name,
                                    color = NipKartPurplePrimary,
                                    fontSize = 13.5.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                // The selected summary shows eventPrizeCoins, while the search
                                // rows show superCoins.
                                Text(
                                    text = "Phone: ${selectedUser.value!!.phone} | Event Coins: ${selectedUser.value!!.eventPrizeCoins}",
                                    color = Color(0xFF4A3E65),
                                    fontSize = 11.5.sp
                                )
                            }
                            // Clearing the selection returns to step one. Event name, amount, note
                            // and the last search query keep their values, so picking a customer
                            // again brings back the filled form.
                            TextButton(onClick = { selectedUser.value = null }) {
                                Text("Change")
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = "\u09e8. \u0987\u09ad\u09c7\u09a8\u09cd\u099f \u0993 \u099a\u09c7\u0995\u09c7 \u0989\u09b2\u09cd\u09b2\u09c7\u0996\u09bf\u09a4 \u0995\u09af\u09bc\u09c7\u09a8 \u09a4\u09a5\u09cd\u09af:",
                        color = Color(0xFF1E1435),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(6.dp))

                    // Required: confirm shows a toast and stops while this value is blank.
                    OutlinedTextField(
                        value = eventName.value,
                        onValueChange = { eventName.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("ইভেন্টের নাম (Event Name)") },
                        placeholder = { Text("Event Name") },
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // The number keyboard plus the digit filter mean pasted text like "1,200" is
                    // stored as "1200". No sign survives, so a negative amount cannot be entered.
                    OutlinedTextField(
                        value = eventAmountStr.value,
                        // Only digits are kept in the coin amount
                        onValueChange = { input -> eventAmountStr.value = input.filter { it.isDigit() } },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("ক্রেডিট করার পরিমাণ (কয়েন)") },
                        placeholder = { Text("0") },
                        leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Optional: it is sent trimmed and may be empty.
                    OutlinedTextField(
                        value = adminNote.value,
                        onValueChange = { adminNote.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("অ্যাডমিন নোট (ঐচ্ছিক)") },
                        placeholder = { Text("Note") },
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp)
                    )
                }
            }
        }
    )
}
