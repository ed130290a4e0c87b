/*
 * Base for fragments that get dependencies from the library's own Koin instance and run a fixed
 * setup order once the view exists: extras, then views, then data. Loading states turn on or off
 * whichever control views a subclass lists.
 */
package com.synevik.library.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.LoadingState
import org.koin.core.Koin
import org.koin.core.KoinComponent

abstract class BaseFragment : Fragment, KoinComponent {

    constructor(layoutId: Int) : super(layoutId)

    override fun getKoin(): Koin = SyneVik.koinApp.koin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Extras are read first so that initViews and initData can use them.
        initExtras()
        initViews()
        initData()
    }

    abstract fun initViews()

    protected open fun initExtras() {

    }

    abstract fun initData()

    open fun releaseResources() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown each time the view is destroyed.
        releaseResources()
    }

    protected open fun applyLoadingState(state: LoadingState) {
        when (state.status) {
            LoadingState.Status.RUNNING -> setViewsDisabled(true)
            LoadingState.Status.SUCCESS -> setViewsDisabled(false)
            LoadingState.Status.FAILED -> setViewsDisabled(false)
        }
    }

    protected open fun setViewsDisabled(disabled: Boolean) {
        getControlViews().forEach { it?.isEnabled = !disabled }
    }

    /**
     * With this empty default, loading states change no view.
     */
    protected open fun getControlViews(): List<View?> {
        return emptyList()
    }
}
