/*
 * Uploads one picked image and appends the returned URL to the product photo list.
 * isUploadingPhoto is set while the upload runs, and viewModel toasts report progress and the
 * result. Because it is a suspend function, it must be called from a coroutine.
 */
package com.example.ui.screens.admin

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.data.remote.ImageUploadHelper
import com.example.ui.viewmodel.NipKartViewModel

internal suspend fun uploadProductPhoto(
    viewModel: NipKartViewModel,
    context: Context,
    uri: Uri,
    photosList: SnapshotStateList<String>,
    isUploadingPhoto: MutableState<Boolean>
) {
    isUploadingPhoto.value = true
    viewModel.showToast("Uploading image...")
    val downloadUrl = ImageUploadHelper.uploadImage(context, uri)
    // A null URL means no link came back, so photosList is left unchanged.
    if (downloadUrl != null) {
        photosList.add(downloadUrl)
        viewModel.showToast("Image uploaded successfully")
    } else {
        viewModel.showToast("Upload failed")
    }
    isUploadingPhoto.value = false
}
