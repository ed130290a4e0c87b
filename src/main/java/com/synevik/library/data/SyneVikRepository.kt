/*
 * Sits between the UI and the app's data sources: it forwards chat, knowledge-base and department
 * requests to the remote API, maps replies into UI models, and keeps customer, settings, secure
 * and in-memory session state up to date. `saveInitModel` stores the application model and domain.
 * `loadApplicationData`, `getDepartments` and `connectSocket` read that model, so it has to be
 * saved before they run. `authorizeCustomer` stores the user and device ids that
 * `isCustomerAuthorized` checks, and that check decides whether the device is registered or
 * updated. `logout` undoes this by closing the socket, calling the server and clearing local
 * state.
 */
package com.synevik.library.data

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.data.facade.DataFacade
import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.settings.ChatSettings
import com.synevik.library.data.settings.SettingsRepository
import com.synevik.library.data.user.UserStorage
import com.synevik.library.data.session.SessionState
import com.synevik.library.data.remote.ApiGateway
import com.synevik.library.data.remote.messages.CustomerRepository
import com.synevik.library.data.socket.SocketRepository
import com.synevik.library.models.remote.kb.Article as KbArticleDetails
import com.synevik.library.ui.models.chats.ChatItem as ChatInfo
import com.synevik.library.ui.models.chats.ChatItem
import com.synevik.library.ui.models.chats.ChatItem as ChatListItem
import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.ui.models.messages.ChatMessage
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem as PreChatFormField
import com.synevik.library.utils.logging.Logger
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.mappers.articles.KbArticleMapper
import com.synevik.library.repository.models.mappers.articles.rating.DRatingHistoryMapper
import com.synevik.library.repository.models.mappers.chat.ChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.ChatItemsListMapper
import com.synevik.library.repository.models.mappers.departments.DepartmentItemsListMapper
import com.synevik.library.repository.models.mappers.messages.MessageItemsListMapper
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import java.net.URISyntaxException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Several collaborators are public properties, so callers can reach those stores directly as well
 * as through the methods below.
 */
internal class SyneVikRepository
(
        private val remoteRepository: ApiGateway,
        val domainRepository: DomainStorage,
        val secureRepository: SecureRepository,
        val customerRepository: UserStorage,
        private val settingsRepository: SettingsRepository,
        private val storageRepository: DataFacade,
        val advancedSettingsRepository: ChatSettings,
        val socketRepository: SocketRepository,
        val memoryRepository: SessionState,
        val messagesSender: CustomerRepository
) {

    fun clearCustomer() {
        customerRepository.clearLastChatId()
    }

    fun setAutoOpen(autoOpen: Boolean) {
        memoryRepository.isVisible = autoOpen
    }

    fun addCustomerTag(tag: String) {
        customerRepository.chatScreen = tag
    }

    suspend fun leaveChat(chatId: Int) {
        remoteRepository.leaveChat(chatId)
    }

    // Local data is cleared whether or not the server call succeeds
    suspend fun logout() {
        // The socket is closed before the server logout call, so the call's outcome does not
        // affect it.
        disconnectSocket()
        try {
            remoteRepository.logout()
        } finally {
            // The domain is copied to the secure store and customer data is cleared only when a
            // domain is known. The session memory is cleared in every case.
            val domain = domainRepository.domain
            if (domain != null) {
                secureRepository.setSecureDomain(domain)
                customerRepository.clearCustomerData()
            }
            memoryRepository.clear()
            Logger.log("logout", "data cleared")
        }
    }

    suspend fun authorizeCustomer(device: NDeviceOut, sendAttributes: Boolean): HCUser? {
        val userModelId = device.modelId
        // A customer counts as new when no model id is stored yet (null or blank). Secrets from
        // any earlier customer are then dropped.
        val isNewUser = customerRepository.userModelId.isNullOrBlank()
        if (isNewUser) {
            secureRepository.clearSecrets()
        }
        when {
            isNewUser -> customerRepository.userModelId = userModelId
            customerRepository.userModelId != userModelId -> {
                throw IllegalStateException("Forbidden to update the user_id field. Call logout first")
            }
        }
        val response = try {
            // The device is registered when the customer is not yet authorized or when attributes
            // must be sent. Otherwise the stored `deviceId` is updated.
            if (!isCustomerAuthorized || sendAttributes) {
                remoteRepository.registerDevice(device)
            } else {
                remoteRepository.updateDevice(customerRepository.deviceId, device)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown unchanged so coroutine cancellation still propagates. For a
            // new customer the model id is rolled back, so a retry is again treated as new.
            if (e is CancellationException) throw e
            if (isNewUser) customerRepository.clearUserModelId()
            throw IllegalStateException("Something went wrong", e)
        }
        // The customer record is the included entry of type "customers". Its id becomes the user's
        // `serverId`, the stored model id is replaced by the server's `userId`, and `userId` falls
        // back to the customer id when the response data has none.
        val customer = response.included.find { it.type == "customers" }
        val user = customer?.user
        if (customer != null && user != null) user.serverId = customer.id
        customerRepository.user = user
        customerRepository.userModelId = user?.userId
        customerRepository.userId = response.data.id
        if (customerRepository.userId == null) {
            customerRepository.userId = customer?.id
        }
        // Blocked is true only when a user came back and its flag is true.
        memoryRepository.isBlocked = user?.blocked == true
        return user
    }

    suspend fun checkHasChats() {
        if (!isCustomerAuthorized) return
        // One chat on page 0 is enough to decide, so only one is requested. The result is stored
        // as the session-active flag.
        getChatList(0, 1).isNotEmpty().also { setSessionActive(it) }
    }

    suspend fun getMessages(
            chatServerId: Int, pageSize: Int, pageToLoad: Int, date: Long?, isShadow: Boolean
    ): List<ChatMessage> {
        val request = hashMapOf<String, Any>()
        // Without a date, paging is by offset. With a
        // date, only messages before it are requested and limit and offset are not sent.
        val result = if (date == null) {
            request["limit"] = pageSize
            // Offset is page times size. For example, `pageSize` 20 and `pageToLoad` 2 give offset
            // 40.
            request["offset"] = pageToLoad * pageSize
            if (isShadow) remoteRepository.getFilteredMessages(chatServerId, request) else remoteRepository.getMessages(chatServerId, request)
        } else {
            request["before"] = date
            if (isShadow) remoteRepository.getFilteredMessages(chatServerId, request) else remoteRepository.getMessages(chatServerId, request)
        }
        return MessageItemsListMapper().map(result.messages)
    }

    suspend fun loadApplicationData() {
        // Throws when `saveInitModel` has never stored a model.
        val currentModel = secureRepository.initModel ?: throw IllegalStateException("Application id not found")
        val application = remoteRepository.getApplication(currentModel.id)
        val sAgents = application.agents
        // Agents are keyed by their id. If any link in the chain is null, the map is null and the
        // agents already in memory are kept.
        val agents = sAgents?.agentsData?.values?.map { it.id to ChatItem(it) }?.toMap()
        val sApplicationData = application.applicationData
        val applicationAttributes = sApplicationData?.attributes
        val displayName = applicationAttributes?.displayName ?: ""
        settingsRepository.setBrandingEnabled(application.isBrandingEnabled)
        settingsRepository.setSoundEnabled(application.isFileAttachmentAllowed)
        settingsRepository.setVibrationEnabled(application.isReady)
        memoryRepository.isMuted = application.isWaitingMessageEnabled
        memoryRepository.isRecording = application.isEndChatEnabled
        // Missing online and visibility flags default to true.
        setOnlineStatus(application.isTeamOnline ?: true)
        setAutoOpen(application.isChatVisible ?: true)
        if (agents != null) {
            memoryRepository.putAgents(agents)
        }
        settingsRepository.setAppAttributes(applicationAttributes)
        memoryRepository.sessionKey = displayName
    }

    suspend fun resetDevice() {
        // A negative device id means there is no device to reset, so no request is made.
        if (customerRepository.deviceId < 0) return
        remoteRepository.resetDevice()
    }

    suspend fun getChatList(
            page: Int, pageSize: Int = 100, assignedId: Int = -1, query: String? = null, sortBy: String = "unread"
    ): List<ChatListItem> {
        val request = hashMapOf<String, Any>()
        request["limit"] = pageSize
        // Defaults ask for 100 chats sorted by "unread". The search query is sent only when
        // non-blank, and the assignee only when positive.
        request["offset"] = page * pageSize
        request["orderBy"] = sortBy
        if (!query.isNullOrBlank()) request["searchQuery"] = query
        if (assignedId > 0) request["assignee"] = assignedId
        val result = remoteRepository.getChats(request)
        return ChatItemsListMapper().map(result)
    }

    suspend fun saveInitModel(initModel: InitModel) {
        val existentInitModel = secureRepository.initModel
        // An equal model returns early and nothing is cleared. Otherwise settings and customer
        // data are wiped, and the previous model's domain (null if there was none) goes to the
        // secure store before the new model and its domain are saved.
        if (existentInitModel == initModel) return

        val configurationChanged = existentInitModel != initModel

        if (configurationChanged) {
            settingsRepository.clear()
            customerRepository.clearCustomerData(true)
            secureRepository.setSecureDomain(existentInitModel?.domain)
        }
        secureRepository.saveInitModel(initModel)
        domainRepository.domain = initModel.domain
    }

    suspend fun readChat(chatId: Int) {
        remoteRepository.readChat(chatId)
    }

    fun getChatAgent(id: Int) = memoryRepository.getAgent(id)

    suspend fun saveOptions(options: HCOptions?) {
        settingsRepository.saveOptions(options)
    }

    suspend fun assignChat(chatId: Int) {
        remoteRepository.assignChat(chatId)
    }

    val agents: List<ChatItem> get() = memoryRepository.getAgents()

    val chatCustomer: ChatItem? get() = customerRepository.user?.let { ChatItem(it) }
    // Falls back to default options when none have been saved.
    val options get() = settingsRepository.options ?: HCOptions.createDefault()
    val customerId get() = customerRepository.chatScreen
    val customerServerId get() = customerRepository.lastChatId
    val initModel get() = secureRepository.initModel

    // Required fields whose value is not yet known from the customer's attributes or custom data
    val preChatFormFields: List<PreChatFormField>
        get() = options.preChatFormSettings?.data?.let { fields ->
            val user = customer
            // Without a customer or an attribute map, every configured field is returned, optional
            // ones included. On duplicate keys, custom data overrides attributes. For example, a
            // required "email" field whose merged value is "" stays in the list.
            user?.attributesMap?.let { attributes ->
                (user.customData?.let { attributes + it } ?: attributes).let { map ->
                    fields.filter { map[it.key]?.toString().isNullOrBlank() && it.required }
                }
            } ?: fields
        } ?: emptyList()
    val isSoundEnabled get() = settingsRepository.isSoundEnabled
    val isBrandingEnabled get() = settingsRepository.isBrandingEnabled
    val isVibrationEnabled get() = settingsRepository.isVibrationEnabled
    val isAutoOpenEnabled get() = memoryRepository.isVisible
    val isTeamOnline get() = memoryRepository.isOnline
    val isChatMuted get() = memoryRepository.isMuted
    val isCustomerBlocked get() = memoryRepository.isBlocked
    val isWidgetOpened get() = memoryRepository.isPinned
    // Both a user id and a device id other than -1 are needed.
    val isCustomerAuthorized get() = customerRepository.userId != null && customerRepository.deviceId != -1
    val isDeviceRegistered get() = memoryRepository.isRecording
    val isDeviceLinked get() = customerRepository.isLastChatBroadcast
    suspend fun getKbArticle(id: Int): KbArticleDetails {
        val remoteArticle = remoteRepository.getKbArticle(id)
        // The rating comes from local storage and is null when the article has no stored entry.
        val storageArticle = storageRepository.loadItem(id)
        return KbArticleMapper().map(remoteArticle).apply { setRating(storageArticle?.getDepth()) }
    }

    suspend fun submitRating(id: Int, depth: Int): Boolean {
        return try {
            // A null count is sent as version -1. On any exception the method returns false and no
            // history is stored.
            val version = storageRepository.countItems(id)
            val result = remoteRepository.sendArticleRating(id, depth, version ?: -1)
            val ratingHistory = DRatingHistoryMapper().map(result.data)
            storageRepository.store(ratingHistory)
            true
        } catch (e: Exception) {
            false
        }
    }

    val customer: HCUser?
        get() = customerRepository.user

    fun setSessionActive(status: Boolean) {
        memoryRepository.isPinned = status
    }

    val sessionKey: String
        get() = memoryRepository.sessionKey

    @Throws(URISyntaxException::class)
    fun connectSocket() {
        // Uses -1 as the application id when no init model is saved. May throw
        // `URISyntaxException`, as declared.
        socketRepository.connect(domainRepository.domain, secureRepository.initModel?.id ?: -1)
    }

    fun syncDeviceInfo() {
        // Token and device id must be set on the socket before syncing. A missing user id is sent
        // as -1.
        socketRepository.sessionKey = secureRepository.secureSession?.token
        socketRepository.deviceId = customerRepository.userId ?: -1
        socketRepository.syncDeviceInfo()
    }

    fun applySettings(settings: SApplicationSettings) {
        // Only non-null fields are applied. Disabled flags are inverted, so `brandingDisabled`
        // true leads to `setBrandingEnabled(false)`.
        settings.sessionKey?.let { memoryRepository.sessionKey = it }
        settings.soundEnabled?.let { settingsRepository.setSoundEnabled(it) }
        settings.muted?.let { memoryRepository.isMuted = it }
        settings.brandingDisabled?.let { settingsRepository.setBrandingEnabled(it.not()) }
        settings.recordingDisabled?.let { memoryRepository.isRecording = it.not() }
    }

    fun disconnectSocket() = socketRepository.disconnect()

    fun sendSocketEvent(event: String, id: Int) = socketRepository.sendEvent(event, id)

    fun setOnlineStatus(status: Boolean) {
        memoryRepository.isOnline = status
    }

    fun setCustomerBlocked(blocked: Boolean) {
        // Does nothing when no user is stored. The user is assigned back so the store receives the
        // changed object, and the session flag is kept in step.
        customerRepository.user?.apply {
            this.blocked = blocked
            customerRepository.user = this
            memoryRepository.isBlocked = blocked
        }
    }

    suspend fun getDepartments(): List<DepartmentItem> {
        // Returns an empty list when no init model is saved, without a network call.
        val initModel = secureRepository.initModel ?: return emptyList()
        val departments = remoteRepository.getDepartments(initModel.id)
        return DepartmentItemsListMapper().map(
                when {
                    // While the team is online only online departments are listed.
                    isTeamOnline -> departments.onlineDepartments
                    else -> departments.departments
                }
        )
    }

    suspend fun removeChat(chatId: Int) {
        remoteRepository.closeChat(chatId)
    }

    suspend fun restoreChat(chatId: Int) {
        remoteRepository.rejoinChat(chatId)
    }

    suspend fun rateChat(chatId: Int, rating: Int) {
        remoteRepository.rateChat(chatId, rating)
    }

    suspend fun fetchUnreadCount(): Int = remoteRepository.getUnreadChatsCount()

    suspend fun setChatArchived(chatId: Int, archived: Boolean) {
        remoteRepository.setChatArchived(chatId, archived)
    }

    suspend fun hideChat(chatId: Int) {
        remoteRepository.hideChat(chatId)
    }

    suspend fun openChat(chatId: Int) {
        remoteRepository.openChat(chatId)
    }

    suspend fun trackEvent(name: String, extra: Map<String, Any>?): String =
            remoteRepository.sendEvent(customerRepository.deviceId, name, extra ?: emptyMap())

    fun saveCustomerIdentity(id: Int, broadcast: Boolean) {
        // These values are read back through `customerServerId` and `isDeviceLinked`.
        customerRepository.lastChatId = id
        customerRepository.isLastChatBroadcast = broadcast
    }

    suspend fun getChatInfo(id: Int, isShadow: Boolean): ChatInfo {
        // Shadow chats are fetched with `getChat`, all others with `loadChatInfo`.
        val card = if (!isShadow) {
            remoteRepository.loadChatInfo(id)
        } else {
            remoteRepository.getChat(id)
        }
        return ChatInfoMapper().map(card.data)
    }

    companion object
}
