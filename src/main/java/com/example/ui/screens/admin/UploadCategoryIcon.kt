/*
 * Suspends while uploading an image URI as a category icon. It raises isUploadingIconState for the
 * duration of the upload and reports start, success and failure through viewModel toasts.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.example.data.remote.ImageUploadHelper
import com.example.ui.viewmodel.NipKartViewModel

internal suspend fun uploadCategoryIcon(
    viewModel: NipKartViewModel,
    context: Context,
    uri: Uri,
    isUploadingIconState: MutableState<Boolean>,
    imageUrlState: MutableState<String>
) {
    isUploadingIconState.value = true
    viewModel.showToast("আইকন আপলোড হচ্ছে...")
    val uploadedUrl = ImageUploadHelper.uploadImage(context, uri)
    // A null result from uploadImage counts as failure and leaves imageUrlState unchanged.
    if (uploadedUrl != null) {
        imageUrlState.value = uploadedUrl
        viewModel.showToast("ক্যাটাগরি আইকন সফলভাবে আপলোড হয়েছে")
    } else {
        viewModel.showToast("আইকন আপলোড ব্যর্থ হয়েছে")
    }
    // The flag is cleared on both the success and the failure branch.
    isUploadingIconState.value = false
}
