package com.example.data.remote

import android.content.Context
import android.net.Uri
import com.cloudinary.android.MediaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads a picked image through the Cloudinary SDK that MainActivity initialises, as an unsigned
 * upload, and gives its secure URL; null when the upload fails.
 */
object ImageUploadHelper {
    private const val UPLOAD_PRESET = "nipkart_unsigned"

    suspend fun uploadImage(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        runCatching {
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val result = MediaManager.get().cloudinary.uploader()
                .unsignedUpload(bytes, UPLOAD_PRESET, mapOf("resource_type" to "image"))
            result["secure_url"] as String
        }.getOrNull()
    }
}
