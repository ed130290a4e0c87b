/*
 * Guesses a file's MIME type from its extension and wraps the file as an OkHttp upload body of
 * that type.
 */
package com.synevik.library.helpers.files

import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

internal object FileHelper {

    /** By the file extension; unknown extensions give application/octet-stream. */
    fun getMimeType(path: String): String {
        // When getFileExtensionFromUrl returns empty, the text after the last dot is used; a name
        // without a dot gives an empty extension.
        val extension = MimeTypeMap.getFileExtensionFromUrl(path).ifEmpty { path.substringAfterLast('.', "") }
        // Lowercased, so "A.PDF" and "a.pdf" map alike.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "application/octet-stream"
    }

    fun createRequestBody(file: File): RequestBody = file.asRequestBody(getMimeType(file.path).toMediaTypeOrNull())
}
