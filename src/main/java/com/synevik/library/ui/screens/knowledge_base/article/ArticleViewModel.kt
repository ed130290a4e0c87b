/*
 * Loads one article from the repository in a coroutine and reports progress through stateLiveData
 * and the result through articleLiveData. A load posts Loading, then the article followed by
 * Loaded, or Error on any exception. The article and author ids it remembers are read later by
 * author, reloadArticle and rateArticle.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.synevik.library.ui.BaseViewModel
import com.synevik.library.data.SyneVikRepository
import com.synevik.library.helpers.extensions.parseToMillis
import com.synevik.library.helpers.extensions.showError
import com.synevik.library.models.remote.kb.Article
import kotlinx.coroutines.launch

internal class ArticleViewModel(context: Context, private val repository: SyneVikRepository) : BaseViewModel(context, repository) {

    val stateLiveData = MutableLiveData<ArticleState>()
    val articleLiveData = MutableLiveData<Article>()

    /**
     * -1 until an article has loaded; author resolves it with getTeamItem.
     */
    private var authorId: Int = -1

    /**
     * Set before the request starts, so reloadArticle and rateArticle use the requested id even
     * when the load fails.
     */
    var articleId: Int = -1
        private set

    /**
     * 0 when no article has been posted yet or it has no updatedAt.
     */
    val updatedAtMillis: Long get() = articleLiveData.value?.updatedAt?.parseToMillis("yyyy-MM-dd hh:mm") ?: 0L
    val author get() = getTeamItem(authorId)
    val isBrandingEnabled get() = repository.isBrandingEnabled

    fun loadArticle(id: Int) {
        articleId = id
        launch {
            stateLiveData.postValue(ArticleState.Loading)
            try {
                val article = repository.getKbArticle(id)
                // Set before the article is posted, so renderArticle's author lookup sees the new
                // author.
                authorId = article.authorId
                articleLiveData.postValue(article)
                stateLiveData.postValue(ArticleState.Loaded)
            } catch (e: Exception) {
                e.printStackTrace()
                stateLiveData.postValue(ArticleState.Error)
            }
        }
    }

    fun rateArticle(rating: Int) {
        launch {
            // An exception is treated like a rejected submission, so both paths reach the same
            // error message.
            val sent = try {
                repository.submitRating(articleId, rating)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // The user is told, and may tap the rating again.
            if (!sent) getContext().showError("Could not send the rating")
        }
    }

    fun reloadArticle() {
        loadArticle(articleId)
    }

}
