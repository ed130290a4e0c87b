package com.synevik.library.ui.prefetch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Prefetches view holders of one item type.
 */
internal interface ViewHolderPrefetcher {
    /**
     * Prefetch view holders for a specific item type.
     *
     * @param viewType The view type to prefetch
     * @param count Number of view holders to prefetch
     * @param createViewHolder Function to create a view holder for this type
     */
    suspend fun prefetchViewHolders(
        viewType: Int,
        count: Int,
        createViewHolder: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder?
    )
}
