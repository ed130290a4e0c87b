/*
 * Gives suspending access to stored item data by forwarding each call to the storage repository.
 * store inserts an ItemCounts, and the two lookups take an id. Every call must run inside a
 * coroutine.
 */
package com.synevik.library.data.facade

import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.settings.ChatSettings
import com.synevik.library.data.settings.SettingsRepository
import com.synevik.library.repository.storage.database.StorageRepository
import com.synevik.library.repository.storage.database.model.counts.ItemCounts

internal class DataFacade(
    private val roomRepository: StorageRepository,

    secureRepository: SecureRepository,

    domainRepository: DomainStorage,

    settingsRepository: SettingsRepository,

    advancedSettingsRepository: ChatSettings,
) {

    suspend fun store(item: ItemCounts) {
        roomRepository.insert(item)
    }

    /**
     * Returns the result of the repository's getItemById for this id; no counting happens in this
     * method.
     */
    suspend fun countItems(id: Int) = roomRepository.getItemById(id)

    suspend fun loadItem(id: Int) = roomRepository.findById(id)
}
