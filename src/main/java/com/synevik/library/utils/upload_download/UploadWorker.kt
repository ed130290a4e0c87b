/*
 * Uploads a local file as a multipart request through ApiGateway in a WorkManager coroutine
 * worker, reporting fractional progress and returning the upload result as output data.
 * enqueueUpload stores filePath, cid and chatId as input data. doWork reads them back and calls
 * uploadFile, which wraps the file in a ProgressRequestBody. WriteProgressListener turns bytes
 * written into a fraction, and uploadFile's callback publishes it with setProgress. Both success
 * and failure outputs carry chatId, so observers can match results to their chat item.
 */
package com.synevik.library.utils.upload_download

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.synevik.library.core.SyneVik
import com.synevik.library.data.remote.ApiGateway
import com.synevik.library.helpers.files.FileHelper
import com.synevik.library.utils.logging.Logger
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.core.Koin
import org.koin.core.KoinComponent

class UploadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {
    /**
     * Resolved from Koin on first use, without synchronisation.
     */
    private val apiService: ApiGateway by lazy(LazyThreadSafetyMode.NONE) { this.getKoin().get() }

    // Dependencies are resolved from the SDK's own Koin application
    override fun getKoin(): Koin = SyneVik.koinApp.koin

    override suspend fun doWork(): Result {
        val filePath = inputData.getString("filePath")
        // Falls back to -1 when no chatId was supplied.
        val chatId = inputData.getInt("chatId", -1)
        val cid = inputData.getString("cid")
        if (filePath == null) {
            Log.e(
                "HCUploadWorker",
                "onHandleWork: Invalid file URI"
            )
            // A missing path fails at once, with a null fileName because no file is known.
            return Result.failure(
                workDataOf(
                    "fileName" to null,
                    "chatId" to chatId
                )
            )
        }
        return uploadFile(filePath, cid, chatId)
    }

    /**
     * coroutineScope gives the progress callback a scope to launch into, and it does not return
     * until those launched setProgress calls finish.
     */
    private suspend fun uploadFile(filePath: String, cid: String?, chatId: Int) = coroutineScope {
        val file = File(filePath)
        val fileName = file.name

        return@coroutineScope try {
            val result = apiService.uploadFile(
                createPart(file) { progress ->
                    launch {
                        setProgress(
                            workDataOf(
                                "progress" to progress,
                                "fileName" to file.name,
                                "chatId" to chatId
                            )
                        )
                    }
                }
            )
            val decodedOriginalName = withContext(Dispatchers.IO) {
                // The name is URL-decoded to undo the encoding applied in createPart; if decoding
                // throws, the raw name is kept.
                try { URLDecoder.decode(result.originalFilename, "UTF-8") } catch (_: Exception) { result.originalFilename }
            }
            val output = workDataOf(
                "chatId" to chatId,
                "cid" to cid,
                "originalFilename" to decodedOriginalName,
                "url" to result.url,
                "format" to result.format,
                "cdnName" to result.cdnName,
                "bytes" to (result.bytes ?: 0L),
                "mimeType" to FileHelper.getMimeType(filePath).substringBefore("/")
            )
            Result.success(output)
        } catch (error: Exception) {
            Log.e("HCLog", "Upload error: ${error.localizedMessage}")
            // Failure output repeats the file name and chatId so observers can tell which upload
            // failed.
            return@coroutineScope Result.failure(
                workDataOf(
                    "fileName" to fileName,
                    "chatId" to chatId
                )
            )
        }
    }

    private fun createRequestBody(file: File): RequestBody {
        return FileHelper.createRequestBody(file)
    }

    /**
     * The form filename is URL-encoded, so "my file.png" is sent as "my+file.png".
     */
    private fun createPart(file: File, callback: (Float) -> Unit) =
        MultipartBody.Part.createFormData(
            "file", URLEncoder.encode(file.name, "utf-8"), createProgressBody(file, callback)
        )

    private fun createProgressBody(file: File, callback: (Float) -> Unit): RequestBody {
        return createRequestBody(file)
            .let {
                ProgressRequestBody(
                    rawRequestBody = it,
                    listener = WriteProgressListener(callback)
                )
            }
    }
    
    private class WriteProgressListener(val callback: (progress: Float) -> Unit) :
        ProgressRequestBody.ProgressListener {
        override fun onProgress(written: Long, length: Long) {
            Logger.log("WRITE_PROGRESS", "written: ${written} length: $length")
            // Fraction of the body sent. A length of 0
            // yields NaN rather than an exception.
            val progress = written.toFloat() / length.toFloat()
            Logger.log("WRITE_PROGRESS", "progress: ${progress}")
            callback(progress)
        }
    }

    companion object {
        /**
         * Returns the request id so callers can observe its WorkInfo for progress and output data.
         */
        fun enqueueUpload(context: Context, path: String, cid: String, chatId: Int): UUID {
            val data = workDataOf(
                "filePath" to path,
                "cid" to cid,
                "chatId" to chatId
            )
            
            val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                .setInputData(data)
                .build()
            
            // Each call enqueues a new single-request chain with no unique name, so repeated calls
            // for the same path start separate uploads.
            WorkManager.getInstance(context)
                .beginWith(uploadWorkRequest)
                .enqueue()
            
            return uploadWorkRequest.id
        }
    }
}
