/*
 * Shows knowledge-base article HTML in a transparent WebView and reports link taps, image taps and
 * style loading to a Listener. loadArticle wraps the fragment in a bare document and loads it as
 * base64. When the page finishes, injectStyle reads kb.css from assets off the main thread and
 * runs two javascript: URLs, one adding the stylesheet and one hooking image clicks. Both scripts
 * call back through the "AndroidCallback" object that setListener registers, so setListener must
 * come before loadArticle. Coroutines run on a Job that is cancelled on detach and replaced on
 * reattach.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.synevik.library.core.options.design.HCTheme
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttrs: Int = 0
) : WebView(context, attrs, defAttrs), CoroutineScope {

    /**
     * Set only by setListener; every Kotlin-side callback is skipped while it is null.
     */
    private var listener: Listener? = null

    /**
     * When false, the style script adds the dark-theme class to the body; setTheme sets it to
     * true.
     */
    private var lightTheme = true

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // Needed for the injected javascript: URLs to execute.
        settings.javaScriptEnabled = true

        webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating, so every link is handed to the
            // listener; a null url arrives as the text "null".
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                listener?.onLinkClicked(url.toString())
                return true
            }

            // Runs after each page load, so every loadArticle call gets the style and image hooks
            // injected again.
            override fun onPageFinished(view: WebView?, url: String?) {
                injectStyle()
            }
        }
    }

    fun loadArticle(data: String) {
        // Base64 keeps characters such as '#' or '%' in the article from being read as URL syntax
        // by loadData.
        loadData(
            Base64.encodeToString(wrapHtml(data).toByteArray(Charsets.UTF_8), Base64.NO_PADDING),
            "text/html; charset=utf-8",
            "base64"
        )
    }

    private fun wrapHtml(html: String): String = "<html><head></head><body>$html</body></html>"

    private fun injectStyle() {
        // Launched on the main dispatcher in this view's scope, so it is cancelled if the view
        // detaches before the asset is read.
        launch {
            val stylesBase64 = withContext(Dispatchers.IO) {
                try {
                    // The CSS travels as base64 so quotes or newlines in it cannot break the
                    // single-quoted JavaScript string; window.atob decodes it in the page.
                    context.assets.open("kb.css").buffered().use {
                        it.readBytes().run {
                            Base64.encodeToString(this, Base64.NO_WRAP)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
            }

            try {
                // The style script runs first, then the image hooks, each as a javascript: URL in
                // the current page.
                loadUrl(buildStyleScript(stylesBase64, lightTheme))
                loadUrl(buildImageScript())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun buildStyleScript(styles: String, lightTheme: Boolean): String {
        val stringBuilder = StringBuilder()

        stringBuilder.append("javascript:(function() {")
        stringBuilder.append(
            "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = window.atob('${styles}');" +
                    "parent.appendChild(style);"
        )

        // Placed before the dark-theme step, so the callback fires whichever theme is used.
        stringBuilder.append("AndroidCallback.onScriptLoaded();")

        if (!lightTheme) {
            stringBuilder.append("var body = document.body; body.classList.add(\"dark-theme\");")
        }

        stringBuilder.append("})()")

        return stringBuilder.toString()
    }

    private fun buildImageScript(): String {
        val builder = StringBuilder()

        builder.append("javascript:(function(){")
        // Each img gets a click handler that passes its src to onImageClicked.
        builder.append(
            """var imgs=document.getElementsByTagName("img");for(var i=0;i<imgs.length;i++){imgs[i].pos = i;imgs[i].onclick=function(){AndroidCallback.onImageClicked(this.src);}}""".trimIndent()
        )

        builder.append("})()")

        return builder.toString()
    }

    fun setListener(listener: Listener) {
        this.listener = listener

        // Registered under the name the injected scripts call; it applies to pages loaded after
        // this call.
        addJavascriptInterface(JsBridge(listener), "AndroidCallback")
    }

    fun setTheme(theme: HCTheme) {
        // The ui mode is read, but the article always keeps the light style
        val uiMode = context.resources.configuration.uiMode

        lightTheme = true
    }

    /**
     * Replaced in onAttachedToWindow because a cancelled Job cannot start new coroutines.
     */
    private var job = Job()

    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!job.isActive) {
            job = Job()
        }
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        super.onDetachedFromWindow()
    }

    class JsBridge(val listener: Listener?) {

        @JavascriptInterface
        fun onScriptLoaded() {
            // JavascriptInterface methods run on a WebView background thread, so this callback is
            // posted to the main thread after a 500 ms delay.
            Handler(Looper.getMainLooper()).postDelayed({
                listener?.onStyleLoaded()
            }, 500)
        }

        @JavascriptInterface
        fun onImageClicked(src: String) {
            // Called directly on the JavaScript bridge thread, not posted to the main thread.
            listener?.onImageClicked(src)
        }
    }

    interface Listener {
        fun onStyleLoaded()
        fun onImageClicked(src: String)
        fun onLinkClicked(link: String)
    }
}
