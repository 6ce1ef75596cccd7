package com.example.data.remote

import android.content.Context
import android.net.Uri
import com.cloudinary.android.MediaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads a picked image through the Cloudinary SDK that MainActivity initialises, as an unsigned
 * upload, and gives its secure URL; null when the upload fails. The system property
 * `cloudinary.upload_prefix`, when set, points the upload at another host (tests: the local stand-in).
 */
object ImageUploadHelper {
    private const val UPLOAD_PRESET = "nipkart_unsigned"

    private fun options(): Map<String, Any> =
        mapOf("resource_type" to "image") +
            (System.getProperty("cloudinary.upload_prefix")?.let { mapOf("upload_prefix" to it) } ?: emptyMap())

    suspend fun uploadImage(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        runCatching {
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val result = MediaManager.get().cloudinary.uploader()
                .unsignedUpload(bytes, UPLOAD_PRESET, options())
            result["secure_url"] as String
        }.getOrNull()
    }
}
