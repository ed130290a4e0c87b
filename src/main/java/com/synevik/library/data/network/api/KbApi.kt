package com.synevik.library.data.network.api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticleResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** Knowledge-base articles and their ratings. */
internal interface KbApi {

    @GET("kb/articles/{id}")
    suspend fun getKbArticle(@Path("id") id: Int): NKbArticleResponse

    /** Creates a rating: body {article, type}. */
    @POST("kb/ratings")
    suspend fun sendArticleRating(@Body body: HashMap<String, Int>): RatingResponse

    /** Replaces the rating with this id: body {article, type, id}. */
    @PUT("kb/ratings/{id}")
    suspend fun sendArticleRating(@Path("id") id: Int, @Body body: HashMap<String, Int>): RatingResponse

    class RatingResponse(@SerializedName("data") val data: Rating = Rating())

    class Rating(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("article") val article: Int = 0,
        @SerializedName("type") val type: Int = 0
    )
}
