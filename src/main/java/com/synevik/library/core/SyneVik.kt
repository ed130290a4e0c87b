package com.synevik.library.core

import android.content.Context
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.modules.CoreModule
import com.synevik.library.modules.databaseModule
import com.synevik.library.modules.deviceModule
import com.synevik.library.modules.storageModule
import com.synevik.library.modules.uiModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The SDK's entry point. It runs on a Koin application of its own, so the host's Koin is left
 * alone; init must be called before any other call or SDK screen.
 */
object SyneVik {

    lateinit var koinApp: KoinApplication
        private set

    private val core: SyneVikCore get() = koinApp.koin.get()

    /** Starts the SDK for the app (organization, appId, secret) and the customer, or the saved one. */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        organization: String,
        appId: Int,
        secret: String,
        user: HCUser? = null,
        callback: Callback<Any>? = null,
        options: HCOptions? = null
    ) {
        start(context)
        core.init(organization, appId, secret, user, callback, options)
    }

    /** Starts the SDK again with the saved app and customer. */
    @JvmStatic
    fun restoreSession(context: Context) {
        start(context)
        core.restoreSession()
    }

    @JvmStatic
    fun updateUser(user: HCUser?, callback: Callback<HCUser>?) = core.updateUser(user, callback)

    @JvmStatic
    fun updateOptions(options: HCOptions) = core.updateOptions(options)

    @JvmStatic
    fun getUnreadChatsCount(callback: Callback<Int>) = core.fetchUnreadChatsCount(callback)

    @JvmStatic
    fun trackEvent(name: String, params: Map<String, Any>?, callback: Callback<Any>?) = core.trackEvent(name, params, callback)

    /** Logs the customer out and resets the push token. */
    @JvmStatic
    fun logout(callback: Callback<Any>?) = core.logout(callback)

    @JvmStatic
    fun getState(): State = if (::koinApp.isInitialized) core.getState() else State.IDLE

    @JvmStatic
    val currentUser: HCUser? get() = core.currentUser

    @JvmStatic
    val isUserBlocked: Boolean get() = core.isUserBlocked

    @JvmStatic
    val chatUrl: String? get() = core.chatUrl

    @JvmStatic
    fun closeChat() = core.closeChat()

    @JvmStatic
    fun showChat(userId: String?, alwaysFresh: Boolean) = core.showChat(userId, alwaysFresh)

    private var application: Context? = null

    /** Builds the SDK's Koin application once per application context. */
    private fun start(context: Context) {
        val app = context.applicationContext
        if (application === app) return
        if (::koinApp.isInitialized) koinApp.close()
        application = app
        koinApp = koinApplication {
            androidContext(app)
            modules(listOf(module { CoreModule(this) }, storageModule, databaseModule, deviceModule, uiModule))
        }
    }

    enum class State {
        IDLE, LOADING, HIDDEN, READY, ERROR_INITIALIZATION, ERROR_BLOCKED_USER;

        fun isError() = this == ERROR_INITIALIZATION || this == ERROR_BLOCKED_USER
    }

    enum class Event { MESSAGE_SENDING, ON_UNREAD_COUNT_CHANGED, SCREEN_OPENED, SCREEN_CLOSED, ON_ANY_OTHER_URL }

    enum class Screen { PRE_CHAT_FORM }
}
