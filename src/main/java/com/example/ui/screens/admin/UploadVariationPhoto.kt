/*
 * Uploads a picked image and attaches its URL to the variation rule whose id is held in
 * activeUploadingRuleId. Toasts are shown before the upload and after a successful one.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.data.remote.ImageUploadHelper
import com.example.ui.viewmodel.NipKartViewModel

internal suspend fun uploadVariationPhoto(
    viewModel: NipKartViewModel,
    context: Context,
    uri: Uri,
    varRuleForms: SnapshotStateList<VariationRuleState>,
    activeUploadingRuleId: MutableState<String?>
) {
    viewModel.showToast("Uploading variation image...")
    val downloadUrl = ImageUploadHelper.uploadImage(context, uri)
    // When the URL is null, nothing is changed and no failure toast is shown.
    if (downloadUrl != null) {
        // The id is read only after the upload returns, so whichever rule is active at that moment
        // gets the URL. A null id or no matching rule drops the URL, but the success toast still
        // appears.
        val targetRuleId = activeUploadingRuleId.value
        if (targetRuleId != null) {
            val index = varRuleForms.indexOfFirst { it.id == targetRuleId }
            if (index != -1) {
                varRuleForms[index].varPhotoUrl = downloadUrl
            }
        }
        viewModel.showToast("Variation image added")
    }
}
