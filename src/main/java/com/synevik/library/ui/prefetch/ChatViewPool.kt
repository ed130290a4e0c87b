package com.synevik.library.ui.prefetch

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

/**
 * The chat list's view pool: holders are created ahead of need, off the list, and put in the pool
 * together with their creation time.
 */
internal class ChatViewPool(context: Context, scope: CoroutineScope) : RecyclerView.RecycledViewPool(), ViewHolderPrefetcher {

    private val prefetcher = ViewHolderPrefetchQueue(context, scope) { holder, createTimeNs ->
        putRecycledView(holder)
        RecyclerViewReflector.callFactorInCreateTime(this, holder.itemViewType, createTimeNs)
    }

    fun prepare() {
        prefetcher.startWorkers()
        RecyclerViewReflector.attachPool(this)
    }

    override suspend fun prefetchViewHolders(
        viewType: Int,
        count: Int,
        createViewHolder: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder?
    ) {
        setMaxRecycledViews(viewType, count)
        prefetcher.requestHolder({ parent, type ->
            createViewHolder(parent, type) ?: throw IllegalStateException("no holder for view type $type")
        }, viewType, count)
    }
}

/** Gives a holder made outside a RecyclerView the view type it was made for. */
internal fun RecyclerView.ViewHolder.setViewType(viewType: Int) = RecyclerViewReflector.setViewType(this, viewType)
