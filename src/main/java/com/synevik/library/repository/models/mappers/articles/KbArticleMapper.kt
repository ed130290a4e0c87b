/*
 * Converts a server knowledge-base article into the display Article.
 */
package com.synevik.library.repository.models.mappers.articles

import com.synevik.library.models.remote.kb.Article
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.utils.Mapper

internal class KbArticleMapper : Mapper<NKbArticle, Article> {
    /**
     * A blank updatedAt such as "" or " " becomes null. author maps to authorId, and the rating
     * starts unset.
     */
    override suspend fun map(oldObject: NKbArticle) = Article(
        title = oldObject.title,
        description = oldObject.description,
        updatedAt = oldObject.updatedAt.ifBlank { null },
        content = oldObject.content,
        authorId = oldObject.author
    )
}
