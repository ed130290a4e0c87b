/*
 * Shows one knowledge-base article: onViewCreated reads the article id from the arguments, asks
 * the view model to load it, and renders what the view model posts to two LiveData streams, one
 * for load state and one for the article. The Loading state shows a spinner and hides the content,
 * which only reappears once the web view reports its style loaded. initViews wires the web view
 * callbacks, the rating widget and the branding view, and initData applies theme colors to text,
 * placeholder, panels and web view. Links open through an ACTION_VIEW intent, and images open in
 * the image previewer.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.synevik.library.R
import com.synevik.library.ui.BaseFragment
import com.synevik.library.core.SyneVik
import com.synevik.library.helpers.extensions.conceal
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.hide
import com.synevik.library.helpers.extensions.initials
import com.synevik.library.helpers.extensions.logEvent
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.extensions.setAvatar
import com.synevik.library.helpers.extensions.setVisible
import com.synevik.library.helpers.extensions.show
import com.synevik.library.helpers.extensions.withScheme
import com.synevik.library.helpers.images.getAvatarUrl
import com.synevik.library.models.remote.kb.Article
import com.synevik.library.models.remote.preview.ImagePreviewData
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.views.rating.RatingView
import kotlinx.android.synthetic.main.fragment_hckb_article.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleFragment : BaseFragment(R.layout.fragment_hckb_article) {

    private val viewModel: ArticleViewModel by viewModel()

    private var listener: Listener? = null

    private var ratingWidget: RatingView? = null

    companion object {

        /**
         * Stores the id under "articleId", the key onViewCreated reads back; the system restores a
         * recreated fragment's arguments, so the id survives recreation.
         */
        fun newInstance(articleId: Int): ArticleFragment = ArticleFragment().apply {
            arguments = bundleOf("articleId" to articleId)
        }

    }

    override fun initViews() {
        // Tapping the title reloads the article, using the id the view model last requested.
        articleTitle.setOnClickListener {
            viewModel.reloadArticle()
        }

        // onStyleLoaded is what reveals the content and stops the spinner, undoing the conceal
        // done when the Loading state arrives.
        webview.setListener(object : ArticleWebView.Listener {

            override fun onLinkClicked(url: String) = openUrl(url)

            override fun onImageClicked(src: String) = previewImage(src)

            override fun onStyleLoaded() {
                content_container.show()
                placeholder.setLoading(false)
            }
        })

        val colors = viewModel.options.theme.chatArea
        // Each rating the user picks goes straight to the view model; the widget is kept in
        // ratingWidget so renderArticle can mark the article's stored rating.
        val rating = RatingView(requireContext(), colors) { rating ->
            viewModel.rateArticle(rating)
        }
        ratingWidget = rating
        ratingView.addView(rating)

        hc_branding_view.run {
            setVisible(viewModel.isBrandingEnabled)
            setOnClickListener {
                // Taps count only while the view is fully opaque, so a faded branding view opens
                // nothing.
                if (alpha == 1f)
                    openUrl("https://vendor.example/?utm_chatState=vendor-state-chat&utm_source=chat&utm_medium=Android_SDK&utm_term=app_link&utm_campaign=powered_by_link_in_chat")
            }
        }
        // The spacer takes the branding view's place when branding is off, so one of the two is
        // visible.
        hc_branding_space.setVisible(!viewModel.isBrandingEnabled)
    }

    override fun initData() {
        val context = requireContext()
        val theme = viewModel.options.theme

        // Text color is chosen to contrast with the message-area background; the secondary color
        // is the same color with alpha 130 of 255, about half opaque.
        val textColor = contrastColor(context.resolveColor(theme.messageArea.backgroundColor))
        val secondaryTextColor = ColorUtils.setAlphaComponent(textColor, 130)

        articleTitle.setTextColor(textColor)
        writtenBy.setTextColor(textColor)
        articleDescription.setTextColor(secondaryTextColor)
        updatedAt.setTextColor(secondaryTextColor)

        placeholder.run {
            setProgressColor(context.resolveColor(theme.chatArea.progressViewsColor))
            setPlaceholderColor(textColor)
        }

        bottomOutline.setBackgroundColor(context.resolveColor(theme.messageArea.outlineColor))
        bottomPanel.setBackgroundColor(context.resolveColor(theme.messageArea.backgroundColor))

        hc_branding_view.theme = viewModel.options.theme
        webview.setTheme(viewModel.options.theme)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred; the host activity is only checked when there is no
        // parent fragment, and a host that does not implement Listener leaves listener null.
        listener = (parentFragment ?: context) as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop delivering when the view is
        // destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer(::renderState))
        viewModel.articleLiveData.observe(viewLifecycleOwner, Observer(::renderArticle))
        arguments?.getInt("articleId")?.let { articleId ->
            viewModel.loadArticle(articleId)
        } ?: placeholder.showPlaceholderMessage(R.string.hckb_error_cant_open_article)
    }

    private fun renderState(state: ArticleState) {
        when (state) {
            ArticleState.Loading -> {
                placeholder.setLoading(true)
                content_container.conceal()
            }
            // Nothing to do here, because the content is shown by onStyleLoaded once the HTML has
            // rendered.
            ArticleState.Loaded -> {
            }
            ArticleState.Error -> {
                placeholder.showPlaceholderMessage(R.string.hckb_error_cant_open_article)
            }
        }
    }

    private fun renderArticle(article: Article) {
        articleTitle.text = article.title
        articleDescription.text = article.description

        // The author is looked up by the authorId stored during the load; with no match the whole
        // author block is hidden.
        val author = viewModel.author
        if (author == null) {
            authorInfoContainer.hide()
        } else {
            authorInfoContainer.show()
            writtenBy.text = getString(R.string.hckb_written_by, author.name)
            updatedAt.text = article.updatedAt
            // Falls back to the theme's placeholder color, then to a fixed default
            val avatarColor = if (author.avatarColor != 0) author.avatarColor
            else viewModel.options.theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor?.let { context?.resolveColor(it) } ?: -12483341
            authorAvatar.setAvatar(getAvatarUrl(0, author.avatarId), author.name.initials(), avatarColor)
        }

        // Restores the article's stored rating on every load and reload.
        ratingWidget?.setCheckedId(article.rating)

        loadHtml(article.content)
    }

    fun openUrl(url: String?) {
        // Every opened link is logged with its url under the "HC_URL" key before the intent is
        // started.
        context.logEvent(SyneVik.Event.ON_ANY_OTHER_URL, params = hashMapOf("HC_URL" to url))

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url.withScheme())
        startActivity(intent)
    }

    private fun loadHtml(html: String) {
        webview.loadArticle(html)
    }

    private fun previewImage(url: String) {
        // Returns without opening anything when the fragment is no longer attached.
        val context = context ?: return
        val authorName = viewModel.author?.name
        // The preview carries the article's update time in milliseconds (0 when there is none),
        // the author name (null without an author) and is marked downloadable.
        val imagePreviewData = ImagePreviewData.Builder().apply {
            timestamp = viewModel.updatedAtMillis
            this.authorName = authorName
            downloadable = true
            this.url = url
        }.build()
        HCImagePreviewerActivity.open(context, imagePreviewData)
    }

    interface Listener {

        fun onLinkClicked(url: String)

    }
}
