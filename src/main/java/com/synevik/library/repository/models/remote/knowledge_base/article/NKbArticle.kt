/*
 * Gson maps one knowledge-base article's JSON object onto NKbArticle, one property per key, with
 * rating tallies nested as NKbRatingsCount and the whole object wrapped by NKbArticleResponse
 * under data.
 */
package com.synevik.library.repository.models.remote.knowledge_base.article

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.knowledge_base.NKbRatingsCount

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call, and
 * keys missing from the JSON keep these defaults, such as empty strings and zeros. Only section,
 * previewKey, metaKeywords, ogImage and ratingsCount default to null, so callers must check those;
 * metaKeywords and ogImage are typed Any?, so they hold whatever JSON shape arrives, such as a
 * string, list or map.
 */
data class NKbArticle(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("slug")
    val slug: String = "",
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("viewers")
    val viewers: Int = 0,
    @SerializedName("section")
    val section: Int? = null,
    @SerializedName("category")
    val category: Int = 0,
    @SerializedName("preview")
    val preview: String = "",
    @SerializedName("author")
    val author: Int = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("createdAt")
    val createdAt: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("metaDescription")
    val metaDescription: String = "",
    @SerializedName("metaKeywords")
    val metaKeywords: Any? = null,
    @SerializedName("ogDescription")
    val ogDescription: String = "",
    @SerializedName("ogImage")
    val ogImage: Any? = null,
    @SerializedName("ogTitle")
    val ogTitle: String = "",
    @SerializedName("pageTitle")
    val pageTitle: String = "",
    @SerializedName("previewKey")
    val previewKey: String? = null,
    @SerializedName("seoVisible")
    val seoVisible: Boolean = false,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("updatedAt")
    val updatedAt: String = "",
    @SerializedName("ratingsCount")
    val ratingsCount: NKbRatingsCount? = null
)
