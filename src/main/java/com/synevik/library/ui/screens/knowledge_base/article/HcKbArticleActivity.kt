/*
 * Hosts a single knowledge-base article. createIntent packs the article id and a close-button flag
 * into extras. onCreate sets up the toolbar, places an ArticleFragment for that id in the
 * container, then colors the window from the view model's theme.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.extensions.setStatusBarColorMenu
import com.synevik.library.helpers.extensions.resolveColor as toResColor
import com.synevik.library.presentation.ui.base.BaseActivity
import com.synevik.library.presentation.ui.theming.setters.colors.ColorSetter
import com.synevik.library.presentation.ui.theming.setters.dimensions.DimensionsSetter
import kotlinx.android.synthetic.main.activity_hckb_article.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HcKbArticleActivity : BaseActivity(R.layout.activity_hckb_article), ColorSetter, DimensionsSetter {

    companion object {
        /**
         * enableClose decides whether the toolbar shows a close button; both extras are read back
         * by this activity.
         */
        fun createIntent(context: Context, articleId: Int, enableClose: Boolean = false): Intent {
            return Intent(context, HcKbArticleActivity::class.java).apply {
                putExtra("article_id", articleId)
                putExtra("enable_close", enableClose)
            }
        }
    }

    private val viewModel by viewModel<ArticleViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArticleId()
        viewModel.options.run {
            applyTheme(theme)
        }
    }

    override fun applyTheme(theme: HCTheme) {
        with(theme) {
            // The window background follows the chat area color, and the navigation bar follows
            // the message area color.
            window.decorView.setBackgroundColor(toResColor(chatArea.backgroundColor))
            // navigationBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor = toResColor(messageArea.backgroundColor)
            }
            // The status bar is recolored only when the theme defines a toolbar status bar color.
            viewModel.options.theme.toolbarArea.statusBarColor?.let { setStatusBarColorMenu(toResColor(it)) }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide-out-bottom exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.anim_hc_none, R.anim.anim_hc_slide_out_bottom)
    }

    private fun readArticleId() {
        setupToolbar()
        // A missing or non-Int extra falls back to -1, which is still passed to the fragment.
        val articleId = intent?.extras?.get("article_id") as? Int ?: -1
        showArticle(articleId)
    }

    private fun showArticle(articleId: Int) {
        // Each onCreate commits a new fragment, replacing whatever the container already holds,
        // including one restored after recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, ArticleFragment.newInstance(articleId)).commit()
    }

    private fun setupToolbar() {
        toolbar_view.apply {
            setTheme(viewModel.options.theme)
            setTitle("")
            // The close and home buttons both just finish the activity.
            setCloseButtonListener { finish() }
            setHomeButtonListener { finish() }
            setHomeButtonVisible(true)
            // The close button shows only when createIntent was given enableClose = true; it is
            // hidden by default.
            setCloseButtonVisible(intent.getBooleanExtra("enable_close", false))
        }
    }
}
