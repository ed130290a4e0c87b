/*
 * Gson-read reply to a file upload, giving the stored file's name, address, format, CDN name and
 * size in bytes; every field but the name may be null.
 */
package com.synevik.library.repository.models.upload

import com.google.gson.annotations.SerializedName

internal class NResponseUpload(
    @SerializedName("originalFilename") val originalFilename: String = "",
    @SerializedName("url") val url: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("cdnName") val cdnName: String? = null,
    @SerializedName("bytes") val bytes: Long? = null
)
