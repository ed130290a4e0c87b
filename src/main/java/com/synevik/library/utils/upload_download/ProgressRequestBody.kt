package com.synevik.library.utils.upload_download

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** Wraps a body and reports the bytes written so far against the body's length. */
internal class ProgressRequestBody(
    private val rawRequestBody: RequestBody,
    private val listener: ProgressListener
) : RequestBody() {

    override fun contentType(): MediaType? = rawRequestBody.contentType()

    override fun contentLength(): Long = rawRequestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val length = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener.onProgress(written, length)
            }
        }.buffer()
        rawRequestBody.writeTo(counting)
        counting.flush()
    }

    interface ProgressListener {
        fun onProgress(written: Long, length: Long)
    }
}
