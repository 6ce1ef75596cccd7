package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.Seller
import com.example.data.model.UserProfile
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartSuccess
import com.example.ui.viewmodel.NipKartViewModel

@Composable
fun SubAdminSellersScreen(
    viewModel: NipKartViewModel,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val profileState = viewModel.userProfile.collectAsState()
    val sellers by viewModel.sellers.collectAsState()
    val allUsers by viewModel.allCustomers.collectAsState()
    val currentUserUid = profileState.value?.uid ?: ""
    val searchQuery = remember { mutableStateOf("") }
    val selectedFilter = remember { mutableStateOf("All") }
    val showAssignDialogForSeller = remember { mutableStateOf<Seller?>(null) }

    val filterOptions = listOf("All", "Verified", "Unverified")
    val query = searchQuery.value.trim()
    // The sellers assigned to the signed-in sub-admin, and those assigned to nobody yet.
    val assignedSellers = sellers.filter { it.assignedSubAdminUid == currentUserUid || it.assignedSubAdminUid.isBlank() }
    val filteredSellers = assignedSellers.filter { seller ->
        when (selectedFilter.value) {
            "Verified" -> seller.isVerified
            "Unverified" -> !seller.isVerified
            else -> true
        } && (query.isEmpty() || seller.name.contains(query, ignoreCase = true) ||
            seller.ownerName.contains(query, ignoreCase = true) || seller.phone.contains(query))
    }
    val sellerListItem = SellerListItem(filteredSellers, currentUserUid, profileState, viewModel, context, showAssignDialogForSeller)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NipKartBluePrimary)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("My Sellers (${assignedSellers.size})", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Text(profileState.value?.name ?: "", color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp)
            }
            IconButton(
                onClick = {
                    viewModel.logout()
                    onLogout()
                },
                content = ComposableSingletonsSubAdminSellersScreenKt.logoutIcon
            )
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item(content = ComposableSingletonsSubAdminSellersScreenKt.sellerInfoCard)
            item {
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = ComposableSingletonsSubAdminSellersScreenKt.searchPlaceholder,
                    leadingIcon = ComposableSingletonsSubAdminSellersScreenKt.searchIcon,
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
            }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(count = filterOptions.size) { index ->
                        SubAdminSellersFilterItem(this, index, filterOptions, selectedFilter)
                    }
                }
            }
            if (filteredSellers.isEmpty()) {
                item(content = ComposableSingletonsSubAdminSellersScreenKt.noSellersEmptyState)
            } else {
                items(count = filteredSellers.size, key = { filteredSellers[it].id }) { index ->
                    sellerListItem.invoke(this, index)
                }
            }
        }
    }

    showAssignDialogForSeller.value?.let { seller ->
        val subAdmins = allUsers.filter { it.role == UserProfile.ROLE_SUB_ADMIN }
        AlertDialog(
            onDismissRequest = { showAssignDialogForSeller.value = null },
            title = ComposableSingletonsSubAdminSellersScreenKt.assignSellerDialogTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Seller: ${seller.name}", fontSize = 13.sp, color = Color(0xFF475569))
                    subAdmins.forEach { subAdmin ->
                        Text(
                            text = "${subAdmin.name} (${subAdmin.phone})" + if (subAdmin.uid == seller.assignedSubAdminUid) "  ✔" else "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    viewModel.saveSeller(seller.copy(assignedSubAdminUid = subAdmin.uid, assignedSubAdminName = subAdmin.name))
                                    showAssignDialogForSeller.value = null
                                }
                                .padding(vertical = 8.dp),
                            fontSize = 14.sp
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showAssignDialogForSeller.value = null }, content = ComposableSingletonsSubAdminSellersScreenKt.cancelButtonText)
            }
        )
    }
}

/** One assigned seller with the verify toggle, call, WhatsApp and assign actions. */
@Composable
internal fun SubAdminSellerCard(
    seller: Seller,
    onToggleVerify: () -> Unit,
    onCall: () -> Unit,
    onWhatsApp: () -> Unit,
    onAssign: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, Color(0xFFE2E8F0))
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(seller.name, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
                    Text("Owner: ${seller.ownerName.ifBlank { "-" }} • ${seller.phone}", fontSize = 12.sp, color = Color(0xFF475569))
                    Text("${seller.category} • ${seller.address}", fontSize = 12.sp, color = Color(0xFF64748B))
                }
                Text(
                    text = if (seller.isVerified) "VERIFIED" else seller.status.uppercase(),
                    color = if (seller.isVerified) NipKartSuccess else Color(0xFFF59E0B),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = onToggleVerify,
                    colors = ButtonDefaults.buttonColors(containerColor = if (seller.isVerified) Color(0xFF64748B) else NipKartSuccess),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                ) {
                    Text(if (seller.isVerified) "Unverify" else "Verify", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
                OutlinedButton(onClick = onCall, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp), content = ComposableSingletonsSubAdminSellersScreenKt.callButtonContent)
                Button(
                    onClick = onWhatsApp,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF16A34A)),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                    content = ComposableSingletonsSubAdminSellersScreenKt.whatsAppButtonContent
                )
                TextButton(onClick = onAssign) { Text("Assign", fontSize = 11.sp) }
            }
        }
    }
}
