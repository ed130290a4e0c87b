package com.synevik.library.data.settings

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.AppAttributes

/**
 * Stored application settings. The server flags are kept in three slots: branding in isBranding,
 * sound in isAttachments and vibration in isChatRating.
 */
internal interface SettingsRepository {
    var options: HCOptions?
    fun setAppAttributes(attributes: AppAttributes?)
    var isBranding: Boolean
    var isAttachments: Boolean
    var isChatRating: Boolean
    fun clear()

    fun setBrandingEnabled(enabled: Boolean) {
        isBranding = enabled
    }

    fun setSoundEnabled(enabled: Boolean) {
        isAttachments = enabled
    }

    fun setVibrationEnabled(enabled: Boolean) {
        isChatRating = enabled
    }

    val isSoundEnabled: Boolean get() = isAttachments
    val isBrandingEnabled: Boolean get() = isBranding
    val isVibrationEnabled: Boolean get() = isChatRating

    /** A null value keeps the stored options. */
    fun saveOptions(options: HCOptions?) {
        this.options = options
    }
}
