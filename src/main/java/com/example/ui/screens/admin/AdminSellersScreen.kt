/*
 * Lists sellers for an admin with search, status and location filters. It opens a form to add or
 * edit a seller and a dialog to delete one. AdminSellersScreen collects the view model's sellers
 * and, on every recomposition, derives the chip counts, the location list and the filtered list
 * from them. It renders the filtered sellers as SellerCard rows. Three remembered values drive the
 * dialogs: showAddDialog and sellerToEdit control SellerFormDialog, and a non-null sellerToDelete
 * shows the delete confirmation. Saving calls saveSeller and confirming calls deleteSeller on the
 * view model.
 */
package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.Seller
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel
import com.example.util.InvoiceGenerator

/** A seller's location for the location chips: the last part of their address, e.g. the city. */
private fun sellerLocation(seller: Seller): String = seller.address.substringAfterLast(",").trim()

/**
 * The modifier parameter is applied only to the root column; the header, list and dialogs use
 * their own modifiers.
 */
@Composable
fun AdminSellersScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // System back and the header arrow both run onBack.
    BackHandler(onBack = onBack)

    // Read here because the print action runs inside a click handler, where composition locals
    // cannot be read.
    val context = LocalContext.current
    // Kept as a State and read through .value, so each read below recomposes the screen when the
    // sellers flow emits.
    val sellers = viewModel.sellers.collectAsState()
    val searchQuery = remember { mutableStateOf("") }
    // selectedFilter holds one of filterOptions and selectedLocation one of locations; both start
    // at "All".
    val selectedFilter = remember { mutableStateOf("All") }
    val selectedLocation = remember { mutableStateOf("All") }
    // The form edits sellerToEdit; a new seller starts from Seller(), whose id is blank.
    val showAddDialog = remember { mutableStateOf(false) }
    val sellerToEdit = remember { mutableStateOf(Seller()) }
    val sellerToDelete = remember { mutableStateOf<Seller?>(null) }

    val filterOptions = listOf("All", "Pending", "Verified", "Active", "Blocked")
    // Both counts come from all sellers, not the filtered list, so the chips show the same numbers
    // whatever search or location is picked.
    val pendingCount = sellers.value.count { it.status == Seller.STATUS_PENDING }
    val verifiedCount = sellers.value.count { it.isVerified }
    // Each location is the text after the last comma of the address, trimmed; an address with no
    // comma gives the whole address, and blank results are dropped. Addresses "Shop 2, Pune",
    // "Main Rd, Delhi" and "Stall 9, Pune" give "All", "Delhi", "Pune": duplicates are removed,
    // then sorted in plain string order, where upper-case letters sort before lower-case.
    val locations = listOf("All") + sellers.value.map { sellerLocation(it) }.filter { it.isNotBlank() }.distinct().sorted()
    // Built once per recomposition and called for each index in the location row below.
    val locationChip = LocationChipItem(locations, selectedLocation)

    val query = searchQuery.value.trim()
    // A seller must pass the status chip, the location chip and the search together. "Active"
    // accepts STATUS_ACTIVE and STATUS_APPROVED, the same pair SellerCard colours green.
    // "Verified" tests only the isVerified flag, so a verified seller whose status is pending
    // shows under both "Verified" and "Pending". "All" falls to the else branch and passes every
    // seller.
    val filteredSellers = sellers.value.filter { seller ->
        val statusMatches = when (selectedFilter.value) {
            "Pending" -> seller.status == Seller.STATUS_PENDING
            "Verified" -> seller.isVerified
            "Active" -> seller.status == Seller.STATUS_ACTIVE || seller.status == Seller.STATUS_APPROVED
            "Blocked" -> seller.status == Seller.STATUS_BLOCKED
            else -> true
        }
        // Location uses the same sellerLocation text as the chips, so picking "Pune" keeps exactly
        // the sellers that produced that chip. The search is trimmed, ignores case, and checks
        // only shop name, owner name and category, not phone or address.
        statusMatches &&
            (selectedLocation.value == "All" || sellerLocation(seller) == selectedLocation.value) &&
            (query.isEmpty() || seller.name.contains(query, ignoreCase = true) ||
                seller.ownerName.contains(query, ignoreCase = true) || seller.category.contains(query, ignoreCase = true))
    }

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
            IconButton(onClick = onBack, content = ComposableSingletons_AdminSellersScreenKt.backIcon)
            Text(
                text = "Sellers (${sellers.value.size})",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // The report lists the sellers as filtered, under the selected location.
            IconButton(onClick = { InvoiceGenerator.printSellersReport(context, filteredSellers, selectedLocation.value) }) {
                Icon(Icons.Default.Print, contentDescription = "Print Sellers Report", tint = Color(0xFF1E293B))
            }
            // Resetting sellerToEdit to a fresh Seller() before opening stops the form from
            // showing the last seller that was edited.
            Button(
                onClick = {
                    sellerToEdit.value = Seller()
                    showAddDialog.value = true
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text("+ New Seller", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }

        // The search field and both chip rows are items of this list, so they scroll away with the
        // sellers.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = ComposableSingletons_AdminSellersScreenKt.searchPlaceholder,
                    leadingIcon = ComposableSingletons_AdminSellersScreenKt.searchIcon,
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
            }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each status chip receives the counts and the shared selectedFilter and
                    // sellers state.
                    items(
                        count = filterOptions.size,
                        key = InnerSellersItemsKey({ it as String }, filterOptions),
                        contentType = InnerSellersItemsContentType(InnerSellersItemsDefaultKey, filterOptions)
                    ) { index ->
                        FilterChipItem(filterOptions, index, pendingCount, verifiedCount, selectedFilter, sellers)
                    }
                }
            }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Location chips are given no key, so they are tracked by position when the
                    // location list changes.
                    items(count = locations.size) { index -> locationChip(this, index) }
                }
            }
            // Also true when sellers exist but none pass the filters.
            if (filteredSellers.isEmpty()) {
                item(content = ComposableSingletons_AdminSellersScreenKt.noSellersEmptyState)
            } else {
                // The key lambda maps each row to its seller id; lazy lists reject duplicate keys,
                // so ids in the filtered list must be unique.
                items(
                    count = filteredSellers.size,
                    key = SellersItemsKey({ (it as Seller).id }, filteredSellers),
                    contentType = SellersItemsContentType(SellersItemsDefaultKey, filteredSellers)
                ) { index ->
                    val seller = filteredSellers[index]
                    // Each callback is remembered per seller, so a card keeps the same lambdas
                    // until its seller changes; the status toggle also keys on viewModel because
                    // it is handed the view model.
                    SellerCard(
                        seller = seller,
                        onStatusToggle = remember(seller, viewModel) { SellerStatusToggle(seller, viewModel) },
                        onEdit = remember(seller) { EditSellerOpen(seller, sellerToEdit, showAddDialog) },
                        onDelete = remember(seller) { DeleteSellerOpen(seller, sellerToDelete) }
                    )
                }
            }
            // Added after the rows or the empty state, so it ends the list in both cases.
            item(content = ComposableSingletons_AdminSellersScreenKt.listBottomSpacer)
        }
    }

    // The form closes right after saveSeller is called; dismissing leaves sellerToEdit as it is
    // until the next New Seller tap or edit replaces it.
    if (showAddDialog.value) {
        SellerFormDialog(
            seller = sellerToEdit.value,
            onDismiss = { showAddDialog.value = false },
            onSave = { seller ->
                viewModel.saveSeller(seller)
                showAddDialog.value = false
            }
        )
    }

    // The dialog shows only while a seller awaits deletion, and let binds that seller for the
    // message and the delete call. Confirm deletes by id and then clears the state; tapping
    // outside or Cancel clears it without deleting.
    sellerToDelete.value?.let { seller ->
        AlertDialog(
            onDismissRequest = { sellerToDelete.value = null },
            title = ComposableSingletons_AdminSellersScreenKt.deleteSellerDialogTitle,
            text = { Text("Delete seller '${seller.name}'? This cannot be undone.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteSeller(seller.id)
                        sellerToDelete.value = null
                    },
                    content = ComposableSingletons_AdminSellersScreenKt.deleteButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { sellerToDelete.value = null }, content = ComposableSingletons_AdminSellersScreenKt.deleteDialogCancelButtonText)
            }
        )
    }
}

/** One seller: shop, owner, contact, status, and the block/activate, edit and delete actions. */
@Composable
internal fun SellerCard(
    seller: Seller,
    onStatusToggle: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Green for active or approved, red for blocked, and amber for any other status, such as
    // pending.
    val statusColor = when (seller.status) {
        Seller.STATUS_ACTIVE, Seller.STATUS_APPROVED -> NipKartSuccess
        Seller.STATUS_BLOCKED -> NipKartRed
        else -> Color(0xFFF59E0B)
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(seller.name, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
                    // ifBlank turns an owner name that is empty or only spaces into "-"; the phone
                    // is shown as stored, even when empty.
                    Text("Owner: ${seller.ownerName.ifBlank { "-" }} • ${seller.phone}", fontSize = 12.sp, color = Color(0xFF475569))
                    Text("${seller.category} • ${seller.address}", fontSize = 12.sp, color = Color(0xFF64748B))
                    // commissionRate is printed with Kotlin's default Double text, so a rate of 5
                    // reads "5.0%".
                    Text("Commission: ${seller.commissionRate}%", fontSize = 11.sp, color = Color(0xFF64748B))
                }
                IconButton(onClick = onEdit, modifier = Modifier.size(36.dp), content = ComposableSingletons_AdminSellersScreenKt.editSellerIcon)
                IconButton(onClick = onDelete, modifier = Modifier.size(36.dp), content = ComposableSingletons_AdminSellersScreenKt.deleteSellerIcon)
            }
            Spacer(modifier = Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The stored status is shown upper-cased; a status outside the known constants
                // still appears, in amber.
                Text(seller.status.uppercase(), color = statusColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                if (seller.isVerified) {
                    Text("  ✔ VERIFIED", color = NipKartBluePrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.weight(1f))
                OutlinedButton(onClick = onStatusToggle, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)) {
                    // The label follows isActive, not status: an active seller shows "Block" in
                    // red, and any other seller shows "Activate" in green.
                    Text(if (seller.isActive) "Block" else "Activate", fontSize = 12.sp, color = if (seller.isActive) NipKartRed else NipKartSuccess)
                }
            }
        }
    }
}

/** The add/edit form of a seller; a seller with a blank id is saved as a new one. */
@Composable
private fun SellerFormDialog(seller: Seller, onDismiss: () -> Unit, onSave: (Seller) -> Unit) {
    // Every field is remembered with seller as its key, so passing a different seller resets all
    // fields to that seller's values; while the seller stays the same, typed text survives
    // recomposition.
    val name = remember(seller) { mutableStateOf(seller.name) }
    val ownerName = remember(seller) { mutableStateOf(seller.ownerName) }
    val phone = remember(seller) { mutableStateOf(seller.phone) }
    // Held as text so the admin can type freely; it is parsed only when Save is tapped.
    val commission = remember(seller) { mutableStateOf(seller.commissionRate.toString()) }
    val email = remember(seller) { mutableStateOf(seller.email) }
    val address = remember(seller) { mutableStateOf(seller.address) }
    val category = remember(seller) { mutableStateOf(seller.category) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (seller.id.isBlank()) "Add New Seller" else "Edit Seller", fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The shop name is the only field that Save checks before it is enabled.
                OutlinedTextField(name.value, { name.value = it }, label = ComposableSingletons_AdminSellersScreenKt.shopNameLabel, singleLine = true)
                OutlinedTextField(ownerName.value, { ownerName.value = it }, label = ComposableSingletons_AdminSellersScreenKt.ownerNameLabel, singleLine = true)
                OutlinedTextField(
                    phone.value, { phone.value = it },
                    label = ComposableSingletons_AdminSellersScreenKt.phoneNumberLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true
                )
                // The decimal keyboard only suggests digits; other text can still be typed, which
                // is why saving falls back to the old rate when parsing fails.
                OutlinedTextField(
                    commission.value, { commission.value = it },
                    label = ComposableSingletons_AdminSellersScreenKt.commissionLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true
                )
                OutlinedTextField(email.value, { email.value = it }, label = ComposableSingletons_AdminSellersScreenKt.emailLabel, singleLine = true)
                OutlinedTextField(address.value, { address.value = it }, label = ComposableSingletons_AdminSellersScreenKt.addressLabel, singleLine = true)
                OutlinedTextField(category.value, { category.value = it }, label = ComposableSingletons_AdminSellersScreenKt.categoryLabel, singleLine = true)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    onSave(
                        seller.copy(
                            name = name.value.trim(),
                            ownerName = ownerName.value.trim(),
                            phone = phone.value.trim(),
                            commissionRate = commission.value.toDoubleOrNull() ?: seller.commissionRate,
                            email = email.value.trim(),
                            address = address.value.trim(),
                            category = category.value.trim()
                        )
                    )
                },
                enabled = name.value.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary)
            ) {
                // On tap, every text field is trimmed, and the commission is replaced only when it
                // parses as a Double: "7.5" gives 7.5, while "" or "abc" keep the seller's old
                // rate. copy keeps the id, status and all other fields unchanged. The button is
                // enabled only while the shop name is not blank.
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons_AdminSellersScreenKt.formDialogCancelButtonText)
        }
    )
}
