/*
 * Exposes the repository's HCOptions to picker screens as a view model.
 */
package com.synevik.library.features.attachments.picker.base

import androidx.lifecycle.ViewModel
import com.synevik.library.core.options.HCOptions
import com.synevik.library.data.SyneVikRepository

internal class PickerViewModel(private val repository: SyneVikRepository) : ViewModel() {
    /**
     * Returns repository.options as it is at each call, without keeping a copy.
     */
    fun getSettings(): HCOptions = repository.options
}
