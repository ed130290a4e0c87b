/*
 * Serializable description of an image to preview, built through a mutable Builder.
 */
package com.synevik.library.models.remote.preview

import java.io.Serializable

class ImagePreviewData private constructor(
    val url: String,
    val timestamp: Long,
    val authorName: String?,
    val downloadable: Boolean
) : Serializable {

    /**
     * Unset fields keep these defaults: empty url, zero timestamp, no author, not downloadable.
     */
    class Builder {
        var url: String = ""
        var timestamp: Long = 0L
        var authorName: String? = null
        var downloadable: Boolean = false

        fun build() = ImagePreviewData(url, timestamp, authorName, downloadable)
    }
}
