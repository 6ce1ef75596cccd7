/*
 * Lets an admin view, add and delete promotional banners held by NipKartViewModel.
 * AdminBannersScreen collects the view model's banner list and shows it as cards or as an empty
 * state. It owns two pieces of state: a flag that shows BannerEditorDialog, and a nullable banner
 * waiting to be deleted. Each AdminBannerItem writes its banner into that shared state, which
 * makes the screen show a confirmation dialog that calls deleteBanner with the banner id.
 * BannerEditorDialog only collects input and hands a new PromoBanner to onSave; the screen
 * forwards it to saveBanner and closes the editor only when the save reports success.
 */
package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.PromoBanner
import com.example.ui.components.BengaliEmptyState
import com.example.ui.components.NeumorphicButton
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartOrangePrimary
import com.example.ui.viewmodel.NipKartViewModel

/**
 * Root of the banner admin screen. The view model is its only data source, and onBack is reached
 * from both the toolbar arrow and the system back gesture.
 */
@Composable
fun AdminBannersScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Routes the system back press to the same onBack callback as the toolbar arrow, so leaving
    // the screen behaves the same both ways.
    BackHandler(onBack = onBack)

    // Recomposes whenever allBanners emits, so the header count, the empty state and the list all
    // follow the latest emitted list.
    val banners by viewModel.allBanners.collectAsState()
    // True while the add dialog is on screen. Both the empty-state action and the floating button
    // set it; dismissing or a successful save clears it.
    val showEditor = remember { mutableStateOf(false) }
    // Holds the banner the user asked to delete. Non-null means the confirmation dialog is
    // showing, and null means no deletion is pending. It is passed into each list item so a card
    // can start the flow without a separate callback.
    val bannerToDelete = remember { mutableStateOf<PromoBanner?>(null) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        // Banner Header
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
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Banners & Offers Management (${banners.size})",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }

        // Takes all the height left under the header, so the floating button aligned to its bottom
        // end sits at the lower edge and overlays either the list or the empty state.
        Box(modifier = Modifier.weight(1f)) {
            if (banners.isEmpty()) {
                // The empty state's action opens the same editor as the floating button, which is
                // still drawn on top of this view.
                BengaliEmptyState (
                    icon = Icons.Default.LocalOffer,
                    title = "No banners created",
                    message = "Tap the button below to add promotional or special offer banners for the home page.",
                    actionText = "Create Banner",
                    onActionClick = { showEditor.value = true }
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each card gets the shared deletion state rather than a delete callback.
                    // Tapping its icon only stores the banner, and nothing is removed until the
                    // dialog is confirmed.
                    items(banners) { banner ->
                        AdminBannerItem(banner, bannerToDelete)
                    }
                    // Blank space after the last card lets it scroll clear of the floating button,
                    // which would otherwise cover it.
                    item { Spacer(modifier = Modifier.height(80.dp)) }
                }
            }

            FloatingActionButton(
                onClick = { showEditor.value = true },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp),
                shape = CircleShape,
                containerColor = NipKartOrangePrimary,
                contentColor = Color.White
            ) {
                Icon(Icons.Default.Add, contentDescription = "Add Banner")
            }
        }
    }

    // Delete confirm dialog
    if (bannerToDelete.value != null) {
        // Shown as long as a banner is pending. Tapping outside, Cancel or Delete each reset the
        // pending banner to null, which removes the dialog. Delete reads the id before clearing
        // the value, so the deletion still targets the chosen banner.
        AlertDialog(
            onDismissRequest = { bannerToDelete.value = null },
            confirmButton = {
                TextButton(onClick = {
                    bannerToDelete.value?.let { viewModel.deleteBanner(it.id) }
                    bannerToDelete.value = null
                }) {
                    Text("Delete", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { bannerToDelete.value = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Delete Banner", fontWeight = FontWeight.Bold) },
            text = {
                Text("Are you sure you want to delete '${bannerToDelete.value?.title}' banner?")
            }
        )
    }

    // Add banner dialog
    if (showEditor.value) {
        // The editor is in composition only while showEditor is true, so its remembered fields
        // start empty every time it is opened.
        BannerEditorDialog(
            onDismiss = { showEditor.value = false },
            onSave = { newBanner ->
                viewModel.saveBanner(newBanner) { success ->
                    if (success) {
                    // Closing only on success leaves the dialog, and the text the admin typed, on
                    // screen when saveBanner reports false, so the input can be submitted again.
                    showEditor.value = false
                }
                }
            }
        )
    }
}

/**
 * Dialog form that builds a PromoBanner from three text fields and a type picker, always with
 * isActive set to true. It does not close itself after Create and leaves that to the caller's
 * onSave and onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BannerEditorDialog(
    onDismiss: () -> Unit,
    onSave: (PromoBanner) -> Unit
) {
    val title = remember { mutableStateOf("") }
    val subtitle = remember { mutableStateOf("") }
    val imgUrl = remember { mutableStateOf("") }
    // Holds the stored type key, not the label. It is only ever set from typeOptions, so the saved
    // type is one of the three keys.
    val bType = remember { mutableStateOf("promotion") } // promotion, offer, announcement
    val expanded = remember { mutableStateOf(false) }
    // Pairs of stored key and displayed label. The first element goes into PromoBanner.type; the
    // second is only shown in the field and the menu.
    val typeOptions = listOf("promotion" to "Promotional Banner", "offer" to "Discount Offer", "announcement" to "Urgent Announcement")

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            NeumorphicButton(
                text = "Create",
                onClick = {
                    onSave(
                        PromoBanner(
                            title = title.value,
                            subtitle = subtitle.value,
                            imageUrl = imgUrl.value,
                            type = bType.value,
                            isActive = true
                        )
                    )
                },
                height = 40.dp
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text("Add New Marketing Banner", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Field values go into the banner exactly as typed, with no trimming, when Create
                // is pressed.
                OutlinedTextField(
                    value = title.value,
                    onValueChange = { title.value = it },
                    label = { Text("Banner Title (e.g. 50% Flat Discount)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                OutlinedTextField(
                    value = subtitle.value,
                    onValueChange = { subtitle.value = it },
                    label = { Text("Banner Subtitle/Description") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                // The text entered here becomes imageUrl. A blank value means the list card shows
                // no thumbnail, because AdminBannerItem checks isNotBlank.
                OutlinedTextField(
                    value = imgUrl.value,
                    onValueChange = { imgUrl.value = it },
                    label = { Text("Image URL (Web gallery source)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )

                // Banner type dropdown
                val currentSelectionName = typeOptions.firstOrNull { it.first == bType.value }?.second ?: bType.value
                // The field shows the label for the current key; for example, bType "offer" maps
                // to "Discount Offer". If no pair matched, the raw key would be shown instead.
                // Tapping the box toggles expanded.
                ExposedDropdownMenuBox(
                    expanded = expanded.value,
                    onExpandedChange = { expanded.value = !expanded.value }
                ) {
                    // Read-only with an empty onValueChange, so the type can change only through
                    // the menu. menuAnchor ties the menu's position and its open-on-tap behaviour
                    // to this field.
                    OutlinedTextField(
                        value = currentSelectionName,
                        onValueChange = {},
                        readOnly = true,
                        label = { Text("Banner Classification") },
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
                        },
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth()
                    )
                    // Tapping outside the menu only closes it and keeps the current type.
                    ExposedDropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false }
                    ) {
                        // Picking an option stores its key and closes the menu in the same click.
                        typeOptions.forEach { opt ->
                            DropdownMenuItem(
                                text = { Text(opt.second) },
                                onClick = {
                                    bType.value = opt.first
                                    expanded.value = false
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * One list card for a banner. It reads the banner and writes only to bannerToDelete, which the
 * screen watches to show its confirmation dialog.
 */
@Composable
fun AdminBannerItem(
    banner: PromoBanner,
    bannerToDelete: MutableState<PromoBanner?>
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
            // The thumbnail and the gap after it are drawn only for a non-blank URL, so cards
            // without an image start their text at the left padding.
            if (banner.imageUrl.isNotBlank()) {
                // Coil loads the URL asynchronously and crops it to fill a 64 dp square with
                // rounded corners.
                AsyncImage(
                    model = banner.imageUrl,
                    contentDescription = banner.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            // Weight 1 gives the text all the width left between the image and the delete icon,
            // keeping the icon at the right edge however long the title is.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = banner.title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The subtitle row is skipped when blank; otherwise it is limited to two lines
                // with an ellipsis.
                if (banner.subtitle.isNotBlank()) {
                    Text(
                        text = banner.subtitle,
                        fontSize = 12.sp,
                        color = Color(0xFF64748B),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                // Shows the stored type key in upper case; for example, "offer" becomes "OFFER".
                // The labels from the editor's dropdown are not used here.
                Text(
                    text = banner.type.uppercase(),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = NipKartOrangePrimary
                )
            }
            // Only marks this banner as pending. The actual deleteBanner call happens in the
            // screen's confirmation dialog.
            IconButton(onClick = { bannerToDelete.value = banner }) {
                Icon(Icons.Default.Delete, contentDescription = "Delete Banner", tint = Color(0xFFDC2626))
            }
        }
    }
}
