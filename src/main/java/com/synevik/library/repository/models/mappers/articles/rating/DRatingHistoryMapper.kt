package com.synevik.library.repository.models.mappers.articles.rating

import com.synevik.library.data.network.api.KbApi
import com.synevik.library.repository.storage.database.model.counts.ItemCounts
import com.synevik.library.utils.Mapper

/** A stored rating: width is the article id, height the rating's server id, depth the rating. */
internal class DRatingHistoryMapper : Mapper<KbApi.Rating, ItemCounts> {
    override suspend fun map(oldObject: KbApi.Rating) =
        ItemCounts(width = oldObject.article, height = oldObject.id, depth = oldObject.type)
}
