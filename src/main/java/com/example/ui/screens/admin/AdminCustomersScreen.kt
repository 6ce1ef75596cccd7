/*
 * Shows the customer list from the view model as a searchable list of cards and hosts two dialogs:
 * one credits event coins and one assigns a coupon to a single user. The customer flow is
 * collected as state and filtered by the trimmed search text. The filtered list goes, with the
 * coupon state holders, to the item content that the lazy list renders for each row. The coupon
 * dialog takes the code and category from state that lives for the whole screen, while discount
 * and minimum order reset for each user. Confirming calls assignCoupon, which closes the dialog
 * only on success and shows a toast on error.
 */
package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.sp
import com.example.data.model.UserProfile
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartPurplePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Roles offered in each card's role menu, in this order. Picking one passes that constant straight
 * to onUpdateRole, even when it equals the user's current role.
 */
private val userRoles = listOf(
    UserProfile.ROLE_CUSTOMER, UserProfile.ROLE_ADMIN, UserProfile.ROLE_SUB_ADMIN, UserProfile.ROLE_SUPER_ADMIN
)

@Composable
fun AdminCustomersScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The system back gesture calls the same onBack as the toolbar arrow, so both leave the screen
    // the same way.
    BackHandler(onBack = onBack)

    // Both flows are collected as state, so the list and the coupon category chips recompose
    // whenever the view model emits.
    val customers by viewModel.allCustomers.collectAsState()
    val categories by viewModel.categories.collectAsState()
    // Remembered so the formatter is built once per screen and not on every recomposition. It
    // takes the device locale at that moment and prints day, short month name and four-digit year.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }
    val searchQuery = remember { mutableStateOf("") }
    val showEventCoinDialog = remember { mutableStateOf(false) }
    // A non-null user opens the coupon dialog for that user; the code and category are prefilled
    // when it opens.
    val showCouponDialogForUser = remember { mutableStateOf<UserProfile?>(null) }
    // Held at screen level rather than inside the dialog, so the code and category stay as they
    // are while the dialog is closed and reopened, until something writes them again.
    val couponCodeInput = remember { mutableStateOf("") }
    val couponSelectedCategory = remember { mutableStateOf("All") }

    // The text is trimmed once, so leading or trailing spaces never hide results and an all-space
    // query acts as empty; an empty query keeps every customer.
    val query = searchQuery.value.trim()
    // Name and email match ignoring case, phone by plain substring. For example, the query "ann"
    // keeps a user named Joanne, and "987" keeps any phone containing those digits.
    val filteredCustomers = customers.filter {
        query.isEmpty() || it.name.contains(query, ignoreCase = true) ||
            it.email.contains(query, ignoreCase = true) || it.phone.contains(query)
    }
    // Built on each recomposition from the current filtered list, so rows render the same list
    // that the count and key below are computed from.
    val customerItem = AdminCustomersItemContent(
        filteredCustomers, dateFormat, viewModel, couponCodeInput, couponSelectedCategory, showCouponDialogForUser
    )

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
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            // The count is the full customer list, not the filtered one, so it stays the same
            // while searching.
            Text(
                text = "Customers (${customers.size})",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // Only sets the flag. The credit dialog is shown at the end of this function, outside
            // the Column, so it overlays the whole screen.
            Button(
                onClick = { showEventCoinDialog.value = true },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = NipKartPurplePrimary),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Icon(Icons.Default.Star, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(4.dp))
                Text("Event Coins", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }

        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            placeholder = { Text("Search by name, email or phone...") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = Color(0xFF64748B)) },
            singleLine = true,
            shape = RoundedCornerShape(10.dp)
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Count, key and content type all come from filteredCustomers, so an index always
            // points into the same list. Keys come from each user's uid, and Compose requires keys
            // to be unique within a lazy list.
            items(
                count = filteredCustomers.size,
                key = AdminCustomersItemKey({ (it as UserProfile).uid }, filteredCustomers) as (Int) -> Any,
                contentType = AdminCustomersItemContentType(AdminCustomersNullKey, filteredCustomers)
            ) { index ->
                customerItem(this, index)
            }
        }
    }

    // Shown while the flag is set; the dialog clears the flag through onDismiss.
    if (showEventCoinDialog.value) {
        AdminEventCoinCreditDialog(model = viewModel, onDismiss = { showEventCoinDialog.value = false })
    }

    // Because the state is read here, the dialog and the state remembered inside this block leave
    // composition when the user is set back to null.
    showCouponDialogForUser.value?.let { user ->
        val minOrderInput = remember(user) { mutableStateOf("1000") }
        val discountInput = remember(user) { mutableStateOf("20") }
        // "All" is always the first option, and categories with blank names are dropped. Two
        // categories sharing a name give two chips that show as selected together, since selection
        // compares names.
        val categoryOptions = listOf("All") + categories.map { it.name }.filter { it.isNotBlank() }
        // Confirming sends the code text as typed and the chosen category. Discount and minimum
        // order fall back to 20.0 and 1000.0 when their text does not parse, so "" or "12a" become
        // the defaults. Success closes the dialog; an error keeps it open and shows the message as
        // a toast.
        AlertDialog(
            onDismissRequest = { showCouponDialogForUser.value = null },
            title = { Text("Assign Coupon to ${user.name}", fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = couponCodeInput.value,
                        onValueChange = { couponCodeInput.value = it },
                        label = { Text("Coupon Code") },
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = discountInput.value,
                        onValueChange = { discountInput.value = it },
                        label = { Text("Discount Amount (₹)") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = minOrderInput.value,
                        onValueChange = { minOrderInput.value = it },
                        label = { Text("Minimum Order (₹)") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    Text("Category", fontSize = 12.sp, color = Color(0xFF64748B))
                    // A horizontal lazy row, so a long category list scrolls sideways inside the
                    // dialog instead of making it taller.
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(categoryOptions) { option ->
                            FilterChip(
                                selected = couponSelectedCategory.value == option,
                                onClick = { couponSelectedCategory.value = option },
                                label = { Text(option, fontSize = 12.sp) }
                            )
                        }
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.assignCoupon(
                            couponCodeInput.value,
                            user.uid,
                            user.name,
                            couponSelectedCategory.value,
                            minOrderInput.value.toDoubleOrNull() ?: 1000.0,
                            discountInput.value.toDoubleOrNull() ?: 20.0,
                            onSuccess = { showCouponDialogForUser.value = null },
                            onError = { viewModel.showToast(it) }
                        )
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary)
                ) {
                    Text("Assign", color = Color.White)
                }
            },
            dismissButton = {
                TextButton(onClick = { showCouponDialogForUser.value = null }) { Text("Cancel") }
            }
        )
    }
}

/** One user with their role, status and membership, and the admin's actions on them. */
@Composable
internal fun CustomerItemCard(
    user: UserProfile,
    dateFormat: SimpleDateFormat,
    onUpdateStatus: (String) -> Unit,
    onUpdateRole: (String) -> Unit,
    onUpdateMembership: (Boolean) -> Unit,
    onAssignCoupon: () -> Unit,
    onShowToast: (String) -> Unit
) {
    // Local to each card, so opening one card's role menu does not affect the others. The menu
    // closes on dismiss or after a role is picked.
    val showRoleMenu = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(user.name.ifBlank { "User" }, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
                    Text(user.email, fontSize = 12.sp, color = Color(0xFF475569))
                    // createdAt is passed to Date as epoch milliseconds, so a zero value prints
                    // the epoch start day.
                    Text(
                        "Phone: ${user.phone.ifBlank { "N/A" }} • Joined ${dateFormat.format(Date(user.createdAt))}",
                        fontSize = 11.sp,
                        color = Color(0xFF64748B)
                    )
                    Text("Coins: ${user.superCoins}", fontSize = 11.sp, color = Color(0xFF64748B))
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The blocked check decides this label, its colour, the toggle button text and
                    // the status sent on click, so all four flip together.
                    Text(
                        text = if (user.isBlocked()) "BLOCKED" else "ACTIVE",
                        color = if (user.isBlocked()) NipKartRed else NipKartSuccess,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    if (user.isClubMember()) {
                        Text("MEMBER", color = NipKartPurplePrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The toast is shown right after onUpdateStatus is called, without waiting for any
                // result, and names the status that was requested.
                OutlinedButton(
                    onClick = {
                        val newStatus = if (user.isBlocked()) UserProfile.STATUS_ACTIVE else UserProfile.STATUS_BLOCKED
                        onUpdateStatus(newStatus)
                        onShowToast("${user.name} is now $newStatus")
                    },
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                ) {
                    Text(if (user.isBlocked()) "Activate" else "Block", fontSize = 12.sp, color = if (user.isBlocked()) NipKartSuccess else NipKartRed)
                }
                Box {
                    OutlinedButton(
                        onClick = { showRoleMenu.value = true },
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        Text("Role: ${user.role}", fontSize = 12.sp)
                    }
                    DropdownMenu(expanded = showRoleMenu.value, onDismissRequest = { showRoleMenu.value = false }) {
                        userRoles.forEach { role ->
                            DropdownMenuItem(
                                text = { Text(role) },
                                onClick = {
                                    showRoleMenu.value = false
                                    onUpdateRole(role)
                                }
                            )
                        }
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Sends the opposite of the current membership, so the same button both grants and
                // removes it.
                OutlinedButton(
                    onClick = { onUpdateMembership(!user.isClubMember()) },
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                ) {
                    Text(if (user.isClubMember()) "Remove Member" else "Make Member", fontSize = 12.sp)
                }
                // Only forwards the click; the caller decides which user the coupon dialog opens
                // for.
                Button(
                    onClick = onAssignCoupon,
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                ) {
                    Text("Assign Coupon", fontSize = 12.sp)
                }
            }
        }
    }
}
