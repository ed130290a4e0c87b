package com.synevik.library.ui.prefetch

import androidx.recyclerview.widget.RecyclerView

/**
 * Reflection-based access to non-public members of RecyclerView classes.
 */
internal object RecyclerViewReflector {

    /**
     * Calls the non-public `factorInCreateTime()` method of RecyclerView.RecycledViewPool.
     *
     * @param receiver The pool instance to call it on
     * @param viewType The view type whose create time is recorded
     * @param createTimeNs The time spent creating the view holder
     */
    fun callFactorInCreateTime(
        receiver: ChatViewPool,
        viewType: Int,
        createTimeNs: Long
    ){
        // The lookup is by name and parameter types. A missing method throws to the caller,
        // because nothing here catches it.
        val method = RecyclerView.RecycledViewPool::class.java.getDeclaredMethod(
            "factorInCreateTime",
            viewType::class.java,
            createTimeNs::class.java
        )
        // Needed because the method is not public; invoking it without this throws
        // IllegalAccessException.
        method.isAccessible = true
        method.invoke(receiver, viewType, createTimeNs)
    }

    fun getViewType(receiver: RecyclerView.ViewHolder): Int {
        return receiver.itemViewType
    }


    fun setViewType(receiver: RecyclerView.ViewHolder, viewType: Int) {
        // Writes the private field that itemViewType reads, so getViewType returns the new value
        // afterwards.
        val field = RecyclerView.ViewHolder::class.java.getDeclaredField("mItemViewType")
        field.isAccessible = true
        field.set(receiver, viewType)
    }

    fun attachPool(receiver: RecyclerView.RecycledViewPool) {
        try {
            // Any reflection failure is swallowed, so the pool may stay unattached without notice.
            val method = RecyclerView.RecycledViewPool::class.java.getDeclaredMethod("attach")
            method.isAccessible = true
            method.invoke(receiver)
        }catch (_: Exception) {
            // Attaching is best-effort; reflection failures are ignored.
        }
    }
}
