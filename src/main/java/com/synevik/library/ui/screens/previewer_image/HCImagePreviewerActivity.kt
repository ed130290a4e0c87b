/*
 * Full-screen image viewer, started through open with an ImagePreviewData extra. onCreate fills in
 * the author, date and download button, then decodes the image from its URL on a background thread
 * and posts the result to the UI thread. Touch events go to TouchGestureHandler, which calls back
 * the scale, drag and fling methods. These change the ImageView's scale and translation, and drag
 * and fling act only while zoomed in.
 */
package com.synevik.library.ui.screens.previewer_image

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.R
import com.synevik.library.helpers.extensions.showError
import com.synevik.library.models.remote.preview.ImagePreviewData
import com.synevik.library.utils.views.photoview.GestureListener
import com.synevik.library.utils.views.photoview.TouchGestureHandler
import java.net.URL

/**
 * Shows one picture full screen: pinch to zoom, drag to move, its author and time on top, and a
 * download button when the picture may be downloaded.
 */
class HCImagePreviewerActivity : AppCompatActivity(R.layout.activity_hc_image_previewer), GestureListener {

    private lateinit var image: ImageView
    private lateinit var gestures: TouchGestureHandler
    private var scale = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong extra closes the screen at once, before any view is looked up.
        val data = intent.getSerializableExtra(EXTRA_DATA) as? ImagePreviewData ?: return finish()
        image = findViewById(R.id.hc_preview_image)
        gestures = TouchGestureHandler(this, this)
        findViewById<android.widget.TextView>(R.id.hc_preview_author).text = data.authorName ?: ""
        // A timestamp of 0 or less shows no date.
        findViewById<android.widget.TextView>(R.id.hc_preview_time).text =
            if (data.timestamp > 0) DateFormat.getDateFormat(this).format(data.timestamp) else ""
        findViewById<android.view.View>(R.id.hc_preview_download).apply {
            visibility = if (data.downloadable) android.view.View.VISIBLE else android.view.View.GONE
            setOnClickListener { download(data.url) }
        }
        // The stream is read off the main thread. Any exception, or a stream BitmapFactory cannot
        // decode, ends as null and shows an error unless the activity is finishing.
        Thread {
            val bitmap = try {
                URL(data.url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) runOnUiThread { image.setImageBitmap(bitmap) }
            else runOnUiThread {
                if (!isFinishing) showError("Could not load the image")
            }
        }.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    override fun onScaleChanged(scaleFactor: Float, focusX: Float, focusY: Float) {
        // Scale accumulates and stays between 1 and 5; for example, 4 times 2 gives 8, clamped to
        // 5.
        scale = (scale * scaleFactor).coerceIn(1f, 5f)
        image.pivotX = focusX
        image.pivotY = focusY
        image.scaleX = scale
        image.scaleY = scale
    }

    override fun onDrag(dx: Float, dy: Float) {
        if (scale <= 1f) return
        image.translationX += dx
        image.translationY += dy
    }

    override fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) {
        if (scale <= 1f) return
        // Moves the image opposite to the fling by a tenth of its velocity over 250 ms; for
        // example, 1000 px/s moves it 100 px.
        image.animate().translationXBy(-velocityX / 10).translationYBy(-velocityY / 10).setDuration(250).start()
    }

    private fun download(url: String) {
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(DownloadManager.Request(Uri.parse(url)).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED))
    }

    companion object {
        private const val EXTRA_DATA = "image_preview_data"

        fun open(context: Context, data: ImagePreviewData) {
            val intent = Intent(context, HCImagePreviewerActivity::class.java).putExtra(EXTRA_DATA, data)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
