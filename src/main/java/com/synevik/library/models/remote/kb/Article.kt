package com.synevik.library.models.remote.kb

/** A knowledge-base article as the screen shows it; rating is the one stored on this device. */
class Article(
    val title: String,
    val description: String,
    val updatedAt: String?,
    val content: String,
    val authorId: Int
) {
    private var storedRating: Int? = null

    val rating: Int? get() = storedRating

    fun setRating(value: Int?) {
        storedRating = value
    }
}
