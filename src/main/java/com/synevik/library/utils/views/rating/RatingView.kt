/*
 * Builds a rounded rating bar that holds a caption and a row of three face icons, and turns
 * touches on that row into a 1-based rating passed to onRatingSelected. All child views are
 * created once in the constructor, and the touch listener is attached to the icon row. While a
 * finger is down, the icon under it is scaled up. Lifting the finger commits that cell, keeps it
 * enlarged and dims the other cells. setCheckedId shows an existing rating through the listener's
 * select, without calling the callback.
 */
package com.synevik.library.utils.views.rating

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children

import com.synevik.library.R
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.dpToPx
import com.synevik.library.utils.extensions.getChildOrNull
import com.synevik.library.utils.extensions.lighten
import com.synevik.library.utils.extensions.oppositeColor
import com.synevik.library.helpers.extensions.resolveColor

import top.defaults.drawabletoolbox.DrawableBuilder

class RatingView(
    context: Context,
    theme: HCChatAreaTheme,
    private val onRatingSelected: (Int) -> Unit
) : LinearLayout(context) {

    /**
     * The theme colour is resolved once, and the title colour and border colour are derived from
     * it, so the bar follows the theme only at construction.
     */
    private val backgroundColor = context.resolveColor(theme.additionalMessagesBackgroundColor)
    private val titleColor = contrastColor(backgroundColor)

    private lateinit var ratingsLayout: View
    private val touchListener = RatingTouchListener()
    /**
     * Holds the 1-based rating that is shown (1 to 3), or -1 before any selection. It is written
     * by setCheckedId and, through ratingIndex, by the touch listener.
     */
    var selectedIndex = -1
        private set

    /**
     * These sizes are in dp and are read only while the content is built in the constructor, so
     * later changes don't affect the existing views. With 45 dp per cell and 4 dp of row padding
     * on each side, the icon row is 3 × 45 + 8 = 143 dp wide.
     */
    var iconSize = 34

    var iconContainerSize = 45

    // title
    var titleMarginHorizontal = 18

    var titleContainerMarginVertical = 10

    // buttons container
    var buttonsContainerPaddingHorizontal = 4
    var buttonsContainerPaddingVertical = 10

    // main container
    var mainContainerPaddingHorizontal = 10
    var mainContainerPaddingVertical = 10
    var marginHorizontal = 10
    var marginVertical = 10
    var cardRadius = 4

    init {
        // main
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumHeight = context.dpToPx(56)
        background = DrawableBuilder()
            .rectangle()
            .cornerRadius(context.dpToPx(26))
            .solidColor(backgroundColor)
            .strokeColor(backgroundColor.oppositeColor().lighten(0.1f))
            .strokeWidth(context.dpToPx(1))
            .build()

        init()
    }

    /**
     * Maps a 1-based rating to the child at rating − 1; for example, 3 maps to index 2, the
     * happiness icon. A null rating, or one with no matching cell, leaves the view unchanged.
     */
    fun setCheckedId(rating: Int?) {
        rating ?: return

        val group = ratingsLayout as? ViewGroup ?: return

        val view = group.getChildOrNull(rating - 1) ?: return

        selectedIndex = rating
        touchListener.select(group, view)
    }

    private var animating = false

    private fun init() {
        buildContent()
    }

    private fun buildContent() {
        // ratingsLayout is kept in a field so that setCheckedId can reach the cells. The title is
        // added first, so it comes before the icons in the horizontal order.
        ratingsLayout = createRatingRow()
        addView(createTitleView())
        addView(ratingsLayout)
    }

    private fun createRatingRow(): View {
        val layout = LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
            orientation = HORIZONTAL
            val p = context.dpToPx(buttonsContainerPaddingHorizontal)
            setPadding(p, 0, p, 0)
        }

        layout.addView(createIconCell(R.drawable.ic_hc_rating_sad))
        layout.addView(createIconCell(R.drawable.ic_hc_rating_indifferent))
        layout.addView(createIconCell(R.drawable.ic_hc_rating_happiness))
        // Touches are handled on the whole row rather than on each cell, so a drag can move the
        // highlight from one face to another.
        layout.setOnTouchListener(touchListener)

        return layout
    }


    private fun createIconCell(imageRes: Int): View {
        val size = context.dpToPx(iconSize)
        val containerSize = context.dpToPx(iconContainerSize)
        val image = AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
            setImageResource(imageRes)
        }

        val layout = FrameLayout(context).apply {
            // Each cell is a fixed-width frame as tall as the row, with its icon centred. The
            // touch code hit-tests these frames and scales the icon inside them.
            layoutParams = LinearLayout.LayoutParams(containerSize, LinearLayout.LayoutParams.MATCH_PARENT)

        }
        layout.addView(image)

        return layout
    }


    private fun createTitleView(): TextView {
        val margin = context.dpToPx(titleMarginHorizontal)
        val vm = context.dpToPx(titleContainerMarginVertical)
        return AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Weight 1 lets the caption take the width left over beside the icon row.
                weight = 1f
                setMargins(margin, vm, margin, vm)
            }

            textSize = 10f
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            typeface = ResourcesCompat.getFont(context, R.font.avenir_demi)
            isAllCaps = true
            setText(R.string.hc_rating_title_block)
            setTextColor(titleColor)
        }
    }

    private inner class RatingTouchListener : View.OnTouchListener {
        /**
         * Holds the last cell the finger hovered over, or null. After a release it still points to
         * the committed cell.
         */
        private var selectedView: View? = null

        // Zero-based position of the selected rating icon
        private var ratingIndex: Int
            get() = selectedIndex - 1
            set(value) {
                // While no rating exists (selectedIndex -1), reading gives -2, which the >= 0
                // check on cancel treats as none. Storing touch index 1 sets selectedIndex to 2.
                selectedIndex = value + 1
            }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val group = v as? ViewGroup ?: return false

            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {

                    val containsPointInSelected = containsPoint(selectedView, x, y)

                    // A move that stays inside the cell already hovered is ignored, so its scale
                    // animation isn't restarted on every move event.
                    if (event.action == MotionEvent.ACTION_MOVE && selectedView != null && containsPointInSelected) {
                        return false
                    }

                    // Hit-tests the cells in the row's coordinates with inclusive edges, so a
                    // point on the border between two cells goes to the first, left one. Outside
                    // every cell the result is -1, getChildAt returns null, and the hover is
                    // cleared.
                    val hoveredIndex = group.children.indexOfFirst { child ->
                        val left = child.left.toFloat()
                        val right = child.right.toFloat()
                        val top = child.top.toFloat()
                        val bottom = child.bottom.toFloat()
                        x in left..right && y in top..bottom
                    }

                    // The previously hovered cell's child index (-1 when none).
                    // It is compared with the committed zero-based rating so that the committed
                    // cell keeps its enlarged scale.
                    val previousHoveredIndex = group.indexOfChild(selectedView)
                    if (previousHoveredIndex != ratingIndex) {
                        setGroupScaled(selectedView, false)
                    }

                    selectedView = group.getChildAt(hoveredIndex)
                    setGroupScaled(selectedView, true)

                    // Returning true on ACTION_DOWN keeps the row receiving the move and up events
                    // that follow.
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    // This is -1 when the finger was lifted outside every cell, and then nothing
                    // is committed.
                    val touchedIndex = group.indexOfChild(selectedView)
                    if (touchedIndex >= 0) {
                        val prev = ratingIndex
                        ratingIndex = touchedIndex
                        onRatingSelected(selectedIndex)
                        setGroupScaled(selectedView, true)
                        if (prev != touchedIndex) {
                            // The previously committed cell is shrunk both as a frame, which
                            // select enlarges, and as an icon, which hovering enlarges.
                            group.getChildOrNull(prev)?.let { shrink(it) }
                            setGroupScaled(group.getChildOrNull(prev), false)
                        }

                        // Update alphas as well
                        animating = true
                        highlightSelection(group, selectedView)
                        selectedView?.performClick()
                    }
                    return false
                }

                MotionEvent.ACTION_CANCEL -> {
                    // Drop the hover; with a committed rating, restore its cell's scale.
                    if (ratingIndex >= 0) {
                        if (group.indexOfChild(selectedView) != ratingIndex) {
                            setGroupScaled(selectedView, false)
                        }
                        selectedView = null
                        setGroupScaled(group.getChildOrNull(ratingIndex), true)
                    } else {
                        setGroupScaled(selectedView, false)
                        selectedView = null

                    }

                    return false
                }

                else -> {
                    return false
                }
            }
        }

        private fun highlightSelection(parent: ViewGroup, selected: View?) {
            // The chosen cell jumps to full opacity while the others fade to half over 220 ms. If
            // selected is null, every cell is dimmed.
            selected?.alpha = 1f
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child != selected) dim(child)
            }
        }

        /**
         * Applies a rating without a touch. Every other cell is shrunk at both frame and icon
         * level, and for the chosen cell the frame itself is enlarged, not its icon.
         */
        fun select(parent: ViewGroup, view: View?) {
            parent.children.forEach { child ->
                if (child != view) {
                    shrink(child)
                    setGroupScaled(child, false)
                }
            }
            view?.let { enlarge(it) }
            highlightSelection(parent, view)
        }

        private fun setGroupScaled(view: View?, scaled: Boolean) {
            // Scales only the ImageView children of a cell, so the frame's bounds used for
            // hit-testing stay the same. Null and non-group views are ignored.
            val group = view as? ViewGroup ?: return
            if (scaled) {
                group.children.forEach { el ->
                    if (el is ImageView)
                        enlarge(el)
                }
            } else {
                group.children.forEach { el ->
                    if (el is ImageView)
                        shrink(el)
                }
            }
        }

        private fun enlarge(view: View) {
            view.animate()
                .scaleX(1.15f)
                .scaleY(1.15f)
                .setDuration(220L)
                .start()
        }

        private fun shrink(view: View) {
            // Cancelling first stops a running enlarge or dim on this view, so it cannot finish
            // after the shrink.
            view.animate().cancel()
            view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(220L)
                .start()
        }

        private fun dim(view: View) {
            view.animate()
                .alpha(0.5f)
                .setDuration(220L)
                .start()
        }

        /**
         * Uses the same inclusive bounds test as the hit-test in onTouch, to tell whether a move
         * stays inside the hovered cell.
         */
        private fun containsPoint(view: View?, x: Float, y: Float): Boolean {
            if (view == null) return false
            val left = view.left.toFloat()
            val right = view.right.toFloat()
            if (x !in left..right) return false

            val top = view.top.toFloat()
            val bottom = view.bottom.toFloat()
            if (y !in top..bottom) return false

            return true
        }
    }
}
