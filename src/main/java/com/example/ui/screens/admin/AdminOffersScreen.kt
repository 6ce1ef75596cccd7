/*
 * Lets an admin manage promotional offers and send them to single users through WhatsApp. Offers
 * and users are collected from the view model. Offers appear in a horizontal row, and users are
 * filtered by the trimmed search text into a vertical list of share rows. A non-null
 * offerToShareWithUser shows a dialog where one offer is picked with radio buttons and then
 * passed, with the user, to shareOfferOnWhatsApp, which builds a link and starts it. A separate
 * dialog collects the fields of a new offer and hands it to saveOffer, and it stays open until the
 * save reports success.
 */
package com.example.ui.screens.admin

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.Offer
import com.example.data.model.UserProfile
import com.example.ui.components.BengaliEmptyState
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.viewmodel.NipKartViewModel

@Composable
fun AdminOffersScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit
) {
    // The system back gesture calls the same onBack as the toolbar arrow.
    BackHandler(onBack = onBack)

    // The context is captured here so the click handlers can start the WhatsApp intent and show
    // toasts outside composition.
    val context = LocalContext.current
    // Kept as State: ShareOfferAction reads offers.value at click time.
    val offers = viewModel.offers.collectAsState()
    val users by viewModel.allCustomers.collectAsState()
    val searchQuery = remember { mutableStateOf("") }
    val showCreateOfferDialog = remember { mutableStateOf(false) }
    // A non-null user opens the share dialog for that user.
    val offerToShareWithUser = remember { mutableStateOf<UserProfile?>(null) }
    // The offer picked in the share dialog. It is matched by id against the current offers, so a
    // radio button shows as selected only while an offer with that id is in the list.
    val selectedOfferForSharing = remember { mutableStateOf<Offer?>(null) }

    // Same query rule as the customers screen: empty text keeps every user, phone matching is a
    // plain substring, and name and email ignore case.
    val query = searchQuery.value.trim()
    val filteredUsers = users.filter { user ->
        query.isEmpty() ||
            user.name.contains(query, ignoreCase = true) ||
            user.phone.contains(query) ||
            user.email.contains(query, ignoreCase = true)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NipKartBluePrimary)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            Spacer(Modifier.width(8.dp))
            Text(
                text = "Offers Management",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp
            )
        }

        // Offers
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Reads offers.value, so this header recomposes with each emission of the offer flow.
            Text(
                text = "Active Offers (${offers.value.size})",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                color = Color(0xFF1E293B)
            )
            Button(
                onClick = { showCreateOfferDialog.value = true },
                colors = ButtonDefaults.buttonColors(containerColor = NipKartOrangePrimary),
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
            ) {
                Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text("+ Create Offer", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Read once into a local, so count, key and content type all index the same snapshot of
        // the list.
        val offerList = offers.value
        LazyRow(
            contentPadding = PaddingValues(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keys are offer ids, and Compose requires keys to be unique within a lazy list, so
            // two offers sharing an id would make it throw.
            items(
                count = offerList.size,
                key = OfferItemsKeyLambda({ it.id }, offerList),
                contentType = OfferItemsContentTypeLambda(OfferItemsDefaultNull, offerList)
            ) { index ->
                OfferItemContent(offerList, viewModel)(this, index)
            }
        }

        // Users to share with
        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            placeholder = { Text("Search staff, member, customer by name, phone...", fontSize = 12.5.sp) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = Color(0xFF64748B)) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp)
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // An empty filter result, whether there are no users at all or the query matches none,
            // shows a single empty-state item instead of rows.
            if (filteredUsers.isEmpty()) {
                item {
                    BengaliEmptyState(
                        "\u0995\u09cb\u09a8 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf",
                        "\u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09a8\u09c1\u09b8\u09a8\u09cd\u09a7\u09be\u09a8\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u0995\u09cb\u09a8\u09cb \u09b8\u09cd\u099f\u09be\u09ab, \u09ae\u09c7\u09ae\u09cd\u09ac\u09be\u09b0 \u09ac\u09be \u0995\u09be\u09b8\u09cd\u099f\u09ae\u09be\u09b0 \u09ae\u09bf\u09b2\u09c7\u09a8\u09bf\u0964"
                    )
                }
            } else {
                // Keys are user uids, which must be unique for the same reason as offer ids. Each
                // row also gets the offers State and the dialog and selection state holders.
                items(
                    count = filteredUsers.size,
                    key = UserItemsKeyLambda({ it.uid }, filteredUsers),
                    contentType = UserItemsContentTypeLambda(UserItemsDefaultNull, filteredUsers)
                ) { index ->
                    UserItemContent(
                        filteredUsers, offers, context, showCreateOfferDialog, offerToShareWithUser, selectedOfferForSharing
                    )(this, index)
                }
            }
        }
    }

    // Share dialog: pick one of the offers and send it to the user on WhatsApp.
    if (offerToShareWithUser.value != null) {
        // Read after the null check above, so the dialog exists only while a user is set.
        val user = offerToShareWithUser.value!!
        AlertDialog(
            onDismissRequest = { offerToShareWithUser.value = null },
            title = { Text("Share Offer via WhatsApp", fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    // ifEmpty, unlike ifBlank, leaves an all-space name as it is. A blank phone is
                    // still shown here; a missing number is reported only when sending.
                    Text(
                        text = "${user.name.ifEmpty { "User" }} • ${user.phone}",
                        fontSize = 12.sp,
                        color = Color(0xFF64748B)
                    )
                    Spacer(Modifier.height(8.dp))
                    // Every current offer is listed. Tapping either the row or its radio button
                    // selects that offer.
                    offers.value.forEach { offer ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { selectedOfferForSharing.value = offer },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = selectedOfferForSharing.value?.id == offer.id,
                                onClick = { selectedOfferForSharing.value = offer }
                            )
                            Text(text = offer.title, fontSize = 13.sp)
                        }
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        val offer = selectedOfferForSharing.value
                        if (offer != null) {
                            // Only reached with an offer selected; otherwise the click does
                            // nothing and the dialog stays open.
                            shareOfferOnWhatsApp(context, user, offer)
                            // Closes even when the share could not start, since
                            // shareOfferOnWhatsApp reports its failures by toast and returns
                            // nothing.
                            offerToShareWithUser.value = null
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366))
                ) {
                    Icon(Icons.Default.Share, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
                    Spacer(Modifier.width(6.dp))
                    Text("Send on WhatsApp", color = Color.White, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { offerToShareWithUser.value = null }) {
                    Text("Cancel")
                }
            }
        )
    }

    if (showCreateOfferDialog.value) {
        // Like the banner editor, the dialog closes only when the save succeeds.
        CreateOfferDialog(
            onDismiss = { showCreateOfferDialog.value = false },
            onCreate = { offer ->
                viewModel.saveOffer(offer) { success ->
                    if (success) {
                        // On failure the flag stays set, so the dialog and its typed text remain
                        // for another try.
                        showCreateOfferDialog.value = false
                    }
                }
            }
        )
    }
}

/** Opens WhatsApp with the offer as the message, addressed to the user's phone. */
private fun shareOfferOnWhatsApp(context: android.content.Context, user: UserProfile, offer: Offer) {
    // A blank number cannot address a chat, so the user is told by toast and no link is built.
    if (user.phone.isBlank()) {
        Toast.makeText(context, "No phone number available", Toast.LENGTH_SHORT).show()
        return
    }
    // Same number handling as the seller WhatsApp button: separators go, ten digits get 91.
    var waPhone = user.phone.replace("+", "").replace(" ", "").replace("-", "")
    // Only plus signs, spaces and hyphens were removed. "12345 67890" becomes "1234567890", ten
    // digits, so 91 is prepended to give "911234567890". "+91 12345-67890" already has twelve
    // digits and stays "911234567890". Other characters, such as brackets, remain in the number.
    if (waPhone.length == 10) {
        waPhone = "91$waPhone"
    }
    // The greeting and title come first, optional lines are added only when non-blank, and a
    // sign-off line ends the text. For title "Sale" and promo code "X10" with no discount or
    // description, the body is the greeting line, then "Promo Code: X10", then the sign-off. The
    // name is used as it is, so an empty name gives "Hello , ".
    val message = buildString {
        append("Hello ${user.name}, 🎉 ${offer.title}")
        if (offer.discountText.isNotBlank()) append("\n${offer.discountText}")
        if (offer.description.isNotBlank()) append("\n${offer.description}")
        if (offer.promoCode.isNotBlank()) append("\nPromo Code: ${offer.promoCode}")
        append("\n- NipKart")
    }
    // Uri.encode percent-encodes the whole message, including newlines and emoji, so it travels as
    // a single query parameter. The phone is inserted without encoding.
    val url = "https://api.whatsapp.com/send?phone=$waPhone&text=${Uri.encode(message)}"
    // The link is https, so any app that handles it, such as a browser, can open it. The toast
    // below appears only when startActivity throws, for example when no activity can handle the
    // intent.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Compact card for one offer: the title, then the discount label and promo code when they are not
 * blank, with a delete button that only calls onDeleteOffer.
 */
@Composable
fun AdminOfferChipCard(
    offer: Offer,
    onDeleteOffer: () -> Unit
) {
    // The clip comes before the background so the fill is rounded, and the border uses the same
    // shape. The card never grows wider than 240dp.
    Row(
        modifier = Modifier
            .widthIn(max = 240.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFFFF7ED))
            .border(1.dp, Color(0xFFFED7AA), RoundedCornerShape(12.dp))
            .padding(start = 12.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fill = false lets the text column take only the width it needs. The weight still lets it
        // shrink, so the delete button keeps its space when the title is long, and the title then
        // ends in an ellipsis on one line.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Text(
                text = offer.title,
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                color = Color(0xFF9A3412),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (offer.discountText.isNotBlank()) {
                Text(text = offer.discountText, fontSize = 11.sp, color = NipKartOrangePrimary)
            }
            if (offer.promoCode.isNotBlank()) {
                Text(text = "Code: ${offer.promoCode}", fontSize = 10.5.sp, color = Color(0xFF64748B))
            }
        }
        IconButton(onClick = onDeleteOffer, modifier = Modifier.size(28.dp)) {
            Icon(Icons.Default.Delete, contentDescription = "Delete", modifier = Modifier.size(14.dp), tint = Color.Red)
        }
    }
}

/**
 * Row in the share list: the name ("User" when empty), the phone and a kind label, with a button
 * that only calls onShareWithUser.
 */
@Composable
fun UserShareOfferCard(
    user: UserProfile,
    onShareWithUser: () -> Unit
) {
    NeumorphicCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = user.name.ifEmpty { "User" },
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    color = Color(0xFF1E293B)
                )
                Text(
                    text = "📞 ${user.phone}",
                    fontSize = 11.sp,
                    color = Color(0xFF64748B)
                )
                // Staff, member or customer
                val kind = when {
                    // The checks run in order, so an admin who is also a club member is labelled
                    // Staff; only non-admins can show as Member.
                    user.isAdmin() -> "Staff"
                    user.isClubMember() -> "Member"
                    else -> "Customer"
                }
                Text(text = kind, fontSize = 10.sp, fontWeight = FontWeight.Bold, color = NipKartBluePrimary)
            }
            Button(
                onClick = onShareWithUser,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366)),
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
            ) {
                Icon(Icons.Default.Share, contentDescription = "Share Offer", modifier = Modifier.size(14.dp), tint = Color.White)
                Spacer(Modifier.width(4.dp))
                Text("Share Offer", color = Color.White, fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun CreateOfferDialog(
    onDismiss: () -> Unit,
    onCreate: (Offer) -> Unit
) {
    // The four fields live only while the dialog is in composition. The caller removes the dialog
    // on close, so reopening starts blank, while a failed save keeps the typed values.
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val discountText = remember { mutableStateOf("") }
    val promoCode = remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Create New Admin Offer", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value = title.value,
                    onValueChange = { title.value = it },
                    label = { Text("Offer Title (e.g. Festival Mega Sale)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                OutlinedTextField(
                    value = description.value,
                    onValueChange = { description.value = it },
                    label = { Text("Offer Description / Message") },
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3
                )
                OutlinedTextField(
                    value = discountText.value,
                    onValueChange = { discountText.value = it },
                    label = { Text("Discount Label") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                OutlinedTextField(
                    value = promoCode.value,
                    onValueChange = { promoCode.value = it },
                    label = { Text("Promo Code") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    // An offer needs at least a title; the other fields may stay empty.
                    if (title.value.isNotBlank()) {
                        // Every field is trimmed before the Offer is built, and fields not passed
                        // here take the Offer constructor's defaults. A blank title gives no
                        // message; the button simply does nothing.
                        onCreate(
                            Offer(
                                title = title.value.trim(),
                                description = description.value.trim(),
                                discountText = discountText.value.trim(),
                                promoCode = promoCode.value.trim()
                            )
                        )
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = NipKartOrangePrimary)
            ) {
                Text("Create Offer", fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        }
    )
}
