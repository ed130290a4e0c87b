package com.synevik.library.helpers.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.conceal() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** A colour resource id becomes its colour; any other value is already a colour. */
@ColorInt
fun Context.resolveColor(value: Int): Int {
    if ((value ushr 24) !in 0x01..0x7f) return value
    return try {
        ContextCompat.getColor(this, value)
    } catch (e: Resources.NotFoundException) {
        value
    }
}

/** Black or white, whichever reads better on the background. */
@ColorInt
fun contrastColor(@ColorInt background: Int): Int =
    if (ColorUtils.calculateLuminance(background or 0xFF000000.toInt()) > 0.5) Color.BLACK else Color.WHITE

/** Up to two initials, upper case. */
fun String.initials(): String =
    split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }

/** A URL without a scheme gets https; null gives an empty string. */
fun String?.withScheme(): String {
    if (this.isNullOrBlank()) return ""
    return if (contains("://") || startsWith("mailto:") || startsWith("tel:")) this else "https://$this"
}

fun String.parseToMillis(pattern: String): Long? = try {
    SimpleDateFormat(pattern, Locale.US).parse(this)?.time
} catch (e: Exception) {
    null
}

/** Shows the initials on the colour at once, then the picture at url once it has loaded. */
fun ImageView.setAvatar(url: String?, initials: String, @ColorInt color: Int) {
    val size = maxOf(width, height, context.dpToPx(40))
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = contrastColor(color)
    paint.textSize = size / 2.5f
    paint.textAlign = Paint.Align.CENTER
    canvas.drawText(initials, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    setImageBitmap(bitmap)
    tag = url
    if (url.isNullOrBlank()) return
    Thread {
        val picture = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (picture != null) post { if (tag == url) setImageBitmap(picture) }
    }.start()
}

/** A short message to the user, in textColor when given. */
fun Context.showError(message: String, textColor: Int? = null) {
    val text = SpannableString(message)
    if (textColor != null) text.setSpan(ForegroundColorSpan(textColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

/** Colours the status bar, with dark icons on a light colour. */
fun Activity.setStatusBarColorMenu(@ColorInt color: Int) {
    window.statusBarColor = color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val flags = window.decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = if (contrastColor(color) == Color.BLACK)
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
