/*
 * Keeps a per-view-type count of existing RecyclerView holders and a per-type limit, and builds
 * missing holders in the background until each count reaches its limit. prefetch, requestHolder
 * and queued creates send to three channels whose workers, started by startWorkers, update the
 * counts, raise limits, or build a holder and pass it with its build time to holderConsumer on the
 * main thread.
 */
package com.synevik.library.ui.prefetch

import android.content.Context
import android.os.Build
import android.util.SparseIntArray
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ViewHolderPrefetchQueue(
    context: Context,
    private val scope: CoroutineScope,
    private val holderConsumer: (RecyclerView.ViewHolder, Long) -> Unit
) {

    /**
     * Built on first use and then passed as the parent to every holderCreator call.
     */
    private val layoutLazy = lazy { FrameLayout(context) }

    /**
     * Each send runs in its own launched coroutine, so callers never wait on these one-slot
     * channels.
     */
    private val itemChannel = Channel<ViewType>(1)
    private val requestChannel = Channel<PrefetchRequest>(1)
    private val createChannel = Channel<PrefetchRequest>(1)

    /**
     * SparseIntArray reads missing keys as 0, so an unseen type has count 0 and limit 0.
     */
    private val holderCounts = SparseIntArray()
    private val maxCounts = SparseIntArray()

    /**
     * Clears both tables and cancels the channels, then the scope, which stops the workers and any
     * pending sends.
     */
    fun close() {
        cancelChannels()
        scope.cancel()
    }

    suspend fun requestHolder(
        holderCreator: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder,
        viewType: Int,
        cacheCount: Int
    ) {
        scope.launch { requestChannel.send(PrefetchRequest(holderCreator, viewType, cacheCount)) }
    }

    fun prefetch(viewType: Int) {
        // Once the item worker takes it, the type's count rises by one, leaving one fewer holder
        // for createAndBind to build.
        scope.launch { itemChannel.send(ViewType(viewType)) }
    }

    // Starts the consumers of the three channels; not called by the constructor.
    fun startWorkers() {
        scope.launch { itemChannel.consumeEach { incrementCount(it.viewType) } }
        scope.launch { requestChannel.consumeEach { raiseLimit(it.holderCreator, it.viewType, it.cacheCount) } }
        scope.launch { createChannel.consumeEach { createAndBind(it.holderCreator, it.viewType) } }
    }

    private fun incrementCount(viewType: Int) {
        holderCounts.put(viewType, holderCounts[viewType] + 1)
    }

    private fun raiseLimit(
        holderCreator: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder,
        viewType: Int,
        limit: Int
    ) {
        // Limits only grow: an equal or lower cacheCount changes nothing.
        if (maxCounts[viewType] >= limit) return
        maxCounts.put(viewType, limit)
        // Example: limit 3 with 1 holder counted starts a chain that builds holders 2 and 3.
        if (holderCounts[viewType] >= limit) return
        enqueueCreate(holderCreator, viewType)
    }

    // Creates one holder, hands it to the consumer on the main thread together with
    // its creation time, and queues the next one while the limit is not reached.
    internal suspend fun createAndBind(
        holderCreator: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder,
        viewType: Int
    ) {
        // This is the count after this creation.
        val holderCount = holderCounts[viewType] + 1
        val maxCount = maxCounts[viewType]
        // Example: count 2 and limit 2 give 3 > 2, so nothing is built.
        if (holderCount > maxCount) return

        val startTime: Long
        val endTime: Long
        val holder = try {
            startTime = currentTimeNanos()
            val layout = createLayout()
            val holder = holderCreator(layout, viewType)
            endTime = currentTimeNanos()
            holder
        } catch (e: Exception) {
            // A failing creator ends the chain: the count stays and no next create is queued.
            return
        }

        holder.setViewType(viewType)
        holderCounts.put(viewType, holderCount)

        // Elapsed nanoseconds, or 0 below Lollipop, where both readings are 0.
        withContext(Dispatchers.Main) { holderConsumer(holder, endTime - startTime) }

        // Each create queues exactly one successor, so a type's holders are built one at a time.
        if (holderCount < maxCount)
            enqueueCreate(holderCreator, viewType)
    }

    private fun enqueueCreate(
        holderCreator: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder,
        viewType: Int
    ) {
        scope.launch { createChannel.send(PrefetchRequest(holderCreator, viewType)) }
    }

    private fun cancelChannels() {
        createChannel.cancel()
        requestChannel.cancel()
        itemChannel.cancel()
        maxCounts.clear()
        holderCounts.clear()
    }

    private fun currentTimeNanos(): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) System.nanoTime() else 0
    }

    private fun createLayout(): FrameLayout {
        return layoutLazy.value
    }

    private class PrefetchRequest(
        val holderCreator: suspend (parent: ViewGroup, viewType: Int) -> RecyclerView.ViewHolder,
        val viewType: Int,
        val cacheCount: Int = 0
    )
}
