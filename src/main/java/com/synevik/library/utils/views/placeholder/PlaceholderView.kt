/*
 * Shows either a placeholder text with an optional icon or a progress indicator, both held in one
 * inflated layout. While the view is attached, ParentHeightObserver supplies a height that is
 * applied to both the placeholder container and the progress container. The show and hide methods
 * switch the container and the indicator independently. What is visible therefore depends on the
 * last calls made.
 */
package com.synevik.library.utils.views.placeholder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.synevik.library.R
import com.synevik.library.core.ParentHeightObserver
import com.synevik.library.helpers.extensions.hide
import com.synevik.library.helpers.extensions.show
import com.synevik.library.helpers.extensions.setVisible as showIf
import kotlinx.android.synthetic.main.layout_data_placeholder.view.*

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val placeholderHelper = ParentHeightObserver()

    init {
        inflate(context, R.layout.layout_data_placeholder, this)
        // The indicator starts hidden until showProgress or setIndicatorRunning(true) is called.
        progress_indicator.hide()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both containers get the same height, and the layoutParams are reassigned so the change
        // triggers a new layout.
        placeholderHelper.attach(this) { parentContainerHeight ->
            val container = findViewById<LinearLayout>(R.id.placeholder_container)
            val params = container.layoutParams.also { it.height = parentContainerHeight }
            container.layoutParams = params

            val progressContainer = findViewById<FrameLayout>(R.id.progress_container)
            val progressParams = progressContainer.layoutParams.also {
                it.height = parentContainerHeight
            }
            progressContainer.layoutParams = progressParams
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        placeholderHelper.detach()
    }

    fun setLoading(loading: Boolean) {
        // Passing false only hides the indicator and leaves the placeholder container as it was.
        if (loading) showProgress() else setIndicatorRunning(false)
    }

    fun showPlaceholder(text: CharSequence, @DrawableRes icon: Int?) {
        val container = findViewById<LinearLayout>(R.id.placeholder_container)
        container.show()

        progress_indicator.hide()

        placeholder_icon.showIf(icon != null)
        // The image is replaced only when an icon id is given; with null the view keeps its
        // previous image.
        icon?.run(placeholder_icon::setImageResource)

        placeholders_text.text = text
    }

    fun showPlaceholderText(@StringRes text: Int, @DrawableRes icon: Int? = null) {
        showPlaceholder(context.getString(text), icon)
    }

    fun showPlaceholderMessage(@StringRes message: Int, @DrawableRes icon: Int? = null) {
        showPlaceholder(context.getString(message), icon)
    }

    fun showProgress(show: Boolean = true) {
        val container = findViewById<LinearLayout>(R.id.placeholder_container)
        container.hide()

        // The placeholder container is hidden above even when show is false.
        if (show) progress_indicator.appear()
        else progress_indicator.disappear()
    }

    fun setIndicatorRunning(run: Boolean = true) {
        if (run) progress_indicator.show()
        else progress_indicator.hide()
    }

    fun hidePlaceholder() {
        progress_indicator.hide()

        val container = findViewById<LinearLayout>(R.id.placeholder_container)
        container.hide()
    }

    fun setProgressColor(@ColorInt color: Int) {
        progress_indicator.setIndicatorColor(color)
    }

    fun setPlaceholderColor(@ColorInt color: Int) {
        placeholders_text.setTextColor(color)
    }
}
