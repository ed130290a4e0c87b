/*
 * Gson reads one article nested under the response's data key, getting an empty NKbArticle when
 * that key is absent.
 */
package com.synevik.library.repository.models.remote.knowledge_base.article

import com.google.gson.annotations.SerializedName

data class NKbArticleResponse(
    @SerializedName("data")
    val data: NKbArticle = NKbArticle()
)
