/*
 * Coordinates the chat SDK's lifecycle. init saves the credentials and options, then loadUser
 * loads application data, connects the socket, authorizes the customer, syncs device info and
 * starts a repeating device reset. A private state field drives what outside code sees: every
 * assignment broadcasts the new value and keeps the old one, which applySettings uses to hide the
 * chat and later restore it. Socket and message-sender callbacks feed into the same state and
 * broadcast events, for example when the customer is blocked or unblocked. Most public methods
 * launch coroutines on the BaseViewModel scope and report results through Callback objects.
 */
package com.synevik.library.core

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.data.SyneVikRepository
import com.synevik.library.data.remote.messages.CustomerRepository
import com.synevik.library.data.socket.SocketRepository
import com.synevik.library.utils.broadcast.broadcastEvent
import com.synevik.library.utils.broadcast.broadcastState
import com.synevik.library.utils.broadcast.prepareLogout
import com.synevik.library.utils.logging.Logger
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.ui.BaseViewModel

import java.io.IOException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.KoinComponent

internal class SyneVikCore(
    private val context: Context,
    private val repository: SyneVikRepository
) : BaseViewModel(context, repository), CustomerRepository.Listener, KoinComponent,
    SocketRepository.Listener {
    /**
     * Koin lookups for this component resolve through SyneVik.koinApp, so injected dependencies
     * come from that application instance.
     */
    override fun getKoin(): Koin = SyneVik.koinApp.koin

    /**
     * Registering here means repository callbacks can reach this object as soon as it is
     * constructed, before init is called; one object serves as listener for both the message
     * sender and the socket.
     */
    init {
        //init repo listeners
        repository.messagesSender.addListener(this)
        repository.socketRepository.addListener(this)
    }

    /**
     * Every assignment, even of the same value, moves the old value into previousState and
     * broadcasts the new one, so applySettings hides only a state that isn't hidden yet and
     * restores previousState only from HIDDEN.
     */
    private var state = SyneVik.State.IDLE
        set(value) {
            // The old value is captured before the field is overwritten, and the broadcast goes
            // out only after the field is updated, so getState already returns the new value when
            // the broadcast is sent.
            previousState = field
            field = value
            context.broadcastState(value)
        }

    /**
     * Read only by applySettings, when it leaves HIDDEN.
     */
    private var previousState = SyneVik.State.IDLE

    //check push tokens and init app
    fun init(
        organization: String,
        appId: Int,
        secret: String,
        user: HCUser?,
        onSuccess: Callback<Any>? = null,
        options: HCOptions? = null
    ) {
        val initModel = InitModel(organization, appId, secret)
        // The fallback to the saved customer is read at call time, before the coroutine starts.
        val userToLoad = user ?: currentUser
        launch {
            // Both saves finish inside the same coroutine before loadUser runs, so loading starts
            // only after the credentials and options are stored.
            repository.saveInitModel(initModel)
            repository.saveOptions(options)
            loadUser(userToLoad, onSuccess)
        }
    }

    fun restoreSession() {
        // Does nothing if no init model was saved. It reuses the stored customer and passes no
        // options, so saveOptions receives null.
        repository.initModel?.let {
            init(it.organization, it.appId, it.secret, repository.customer)
        }
    }

    //check states, update user and check push tokens, sync data
    suspend fun loadUser(
        user: HCUser?,
        onLoad: Callback<Any>? = null
    ) {
        // LOADING is broadcast before any network work. A successful run then goes to READY,
        // possibly passing through HIDDEN when auto-open is off.
        state = SyneVik.State.LOADING
        try {
            repository.loadApplicationData()
            repository.connectSocket()

            if (!repository.isAutoOpenEnabled) {
                state = SyneVik.State.HIDDEN
            }

            if (user != null) {
                //check if user has userId
                updateUserRemote(user, !user.userId.isNullOrBlank())
                repository.syncDeviceInfo()
            }

            // The caller's success callback fires before polling starts and before READY is
            // broadcast.
            onLoad?.onSuccess(Any())

            startPolling()

            state = SyneVik.State.READY
        } catch (e: Exception) {
            // The message text picks the final state. Only the exact text "user_blocked", which
            // updateUserRemote throws, gives ERROR_BLOCKED_USER. Every other failure gives
            // ERROR_INITIALIZATION, including one with a null message that falls back to this
            // text.
            val message = e.localizedMessage ?: "application: unknown error"

            Log.e("HCLog", message)
            e.printStackTrace()

            onLoad?.onError(message)

            state = if (message != "user_blocked")
                SyneVik.State.ERROR_INITIALIZATION
            else SyneVik.State.ERROR_BLOCKED_USER
        }
    }

    ///////////////////////////////////Callbacks/////////////////////////////////////////////////////

    //send event about new message
    override fun onChatMessageSent(chatData: NChatData) {
        // Both send callbacks broadcast MESSAGE_SENDING under the "data" key, while the error
        // callback uses the "error" key, so receivers tell them apart by key.
        context.broadcastEvent(
            SyneVik.Event.MESSAGE_SENDING,
            data = hashMapOf("data" to chatData.lastMessage?.eventData)
        )
        // Stores the customer id and token that come back with the new chat.
        repository.saveCustomerIdentity(chatData.customerId, chatData.customerToken)
    }

    override fun onMessageSent(message: NMessage?) {
        context.broadcastEvent(
            SyneVik.Event.MESSAGE_SENDING,
            data = hashMapOf("data" to message?.eventData)
        )
        // A null message is still broadcast, with null data, but no identity is saved.
        message?.let {
            repository.saveCustomerIdentity(it.customerId, it.customerToken)
        }
    }

    override fun onMessageSendError(messageCode: String) {
        context.broadcastEvent(
            SyneVik.Event.MESSAGE_SENDING,
            data = hashMapOf("error" to "error_message_sending")
        )
    }

    override fun applyAppSettings(message: SApplicationSettings) {
        repository.applySettings(message)
    }

    /**
     * For example, from READY with autoOpen false the state becomes HIDDEN and previousState is
     * READY; a later autoOpen true sets READY again. The else-if guard stops a repeated false from
     * overwriting previousState with HIDDEN.
     */
    override fun applySettings(settings: SSettings) {
        repository.setAutoOpen(settings.autoOpen)
        // Turning auto-open back on restores the state from before it was hidden.
        if (settings.autoOpen) {
            if (state == SyneVik.State.HIDDEN)
                state = previousState
        } else if (state != SyneVik.State.HIDDEN)
            state = SyneVik.State.HIDDEN
    }

    //log out and reset the push token
    override fun logout() {
        // Runs the interface's default logout first, then the SDK logout. Success sets READY, and
        // errors are only logged.
        super<SocketRepository.Listener>.logout()
        Log.e("onLogout", "onLogout called")
        logout(object : Callback<Any> {
            override fun onSuccess(item: Any?) {
                state = SyneVik.State.READY
            }

            override fun onError(message: String) {
                Logger.log("HCLog", "$message")

            }
        })
    }

    //notify about changed unread chats count
    override fun onUnreadChatsCount(data: SUnreadChatsCount) {
        // The broadcast goes through context.sendBroadcast, not LocalBroadcastManager, and carries
        // no count, so receivers must call fetchUnreadChatsCount to get the number.
        val intent = Intent("HC_EVENTS").apply {
            putExtra("HC_EVENT_TYPE", SyneVik.Event.ON_UNREAD_COUNT_CHANGED)
        }
        context.sendBroadcast(intent)
    }

    override fun handleUserChanged(userChangedData: SUserChanged) {
        // Acts only when the blocked flag itself changed. Unblocking reloads the user only from
        // ERROR_BLOCKED_USER, and loadUser then moves the state through LOADING again.
        if (userChangedData.isBlockedChanged) {
            repository.setCustomerBlocked(userChangedData.isBlocked)

            if (userChangedData.isBlocked) {
                state = SyneVik.State.ERROR_BLOCKED_USER
            } else if (state == SyneVik.State.ERROR_BLOCKED_USER) {
                launch {
                    loadUser(repository.customer)
                }
            }
        }
    }

    fun updateOptions(newOptions: HCOptions) {
        launch {
            repository.saveOptions(newOptions)
        }
    }

    //get unread chats
    fun fetchUnreadChatsCount(callback: Callback<Int>) {
        // Reports 0 as a success, not an error, and does so synchronously on the caller's thread.
        if (!repository.isCustomerAuthorized || isUserBlocked) {
            Log.w("HCLog", "Can't get unread chats count. User is not created or blocked. Return 0")
            callback.onSuccess(0)
            return
        }

        launch {
            try {
                val count = repository.fetchUnreadCount()

                callback.onSuccess(count)
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    /**
     * Read from the repository on every access, with no caching.
     */
    val currentUser: HCUser? get() = repository.customer

    /**
     * A null user counts as not blocked.
     */
    val isUserBlocked: Boolean get() = currentUser?.blocked == true

    /**create/update user*/
    fun updateUser(user: HCUser?, onLoad: Callback<HCUser>?) {
        launch {
            try {
                // Called with the default isRemote of false.
                updateUserRemote(user, onUpdate = onLoad)
            } catch (e: Exception) {
                Log.e("HCLog", "User update failed. Message: ${e.message}")
                onLoad?.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    /**delete old token & get new pushes*/
    fun logout(onLogout: Callback<Any>?) {
        // Runs synchronously, before the coroutine starts.
        context.prepareLogout()

        launch {
            try {
                repository.logout()

                // The push token is reset only when a FirebaseApp has been initialized. Otherwise,
                // and also when repository.logout throws, onLogout is reported as a success.
                if (FirebaseApp.getApps(context).isNotEmpty()) {
                    resetPushToken(onLogout)
                } else {
                    onLogout?.onSuccess(null)
                }
            } catch (e: Exception) {
                onLogout?.onSuccess(null)
            }

            // resetPushToken returns before the new token arrives, so READY can be set before
            // onLogout is called.
            state = SyneVik.State.READY
        }
    }

    //track custom event
    fun trackEvent(eventName: String, params: Map<String, Any>?, resultCallback: Callback<Any>?) {
        // Returns without calling resultCallback when no customer is authorized.
        if (!repository.isCustomerAuthorized) {
            return
        }

        launch {
            try {
                val result = repository.trackEvent(eventName, params)

                resultCallback?.onSuccess(result)
            } catch (e: Exception) {
                e.printStackTrace()
                resultCallback?.onError(
                    e.localizedMessage ?: "Can't track event. Something went wrong."
                )
            }
        }
    }

    //connect to web chat
    val chatUrl: String?
        get() {
            // Returns null if either the server id or the organization is unknown. The
            // organization goes into the host name and the id into the last path segment.
            val userId: Int = repository.customerServerId ?: return null

            val org = repository.domainRepository.organization ?: return null

            return "https://$org.chat-service.example/v2/chats/$userId"
        }

    fun getState(): SyneVik.State = state

    fun closeChat() {
        // Goes through LocalBroadcastManager, so only receivers in this process get it.
        val closeIntent = Intent("HC_BROADCAST").apply {
            putExtra("type", "close")
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent)
    }

    val theme: HCTheme get() = options.theme

    //////////////////////////Polling//////////////////////////

    private var pollingJob: Job? = null

    //reset the device on the server every 30 sec
    private fun startPolling() {
        // Cancelling the previous job keeps a single loop running when loadUser runs again, for
        // example after an unblock.
        pollingJob?.cancel()
        pollingJob = launch {
            while (true) {
                // The reset is skipped while blocked or unauthorized, but the 30-second wait still
                // applies.
                if (!repository.isCustomerBlocked && repository.isCustomerAuthorized) {
                    try {
                        // Only IOException is swallowed here; any other exception propagates out
                        // of the loop and ends this job.
                        repository.resetDevice()
                    } catch (e: IOException) {
                        //will try later
                    }
                }

                delay(30_000)
            }
        }
    }

    ///////////////////////////Firebase & messages/////////////////////////////////////////////////

    /**delete the firebase instance id and register the new token*/
    private fun resetPushToken(onReset: Callback<Any>?) {
        // deleteInstanceId blocks, so it runs on a separate thread. The finally block then asks
        // for a new instance id on the main looper, whether or not the delete succeeded. The token
        // is saved and onReset called only from the success listener.
        Thread(Runnable {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                Handler(Looper.getMainLooper()).post {
                    val idResult = FirebaseInstanceId.getInstance()
                    idResult.instanceId.addOnSuccessListener { result ->
                        repository.secureRepository.savePushToken(result.token)
                        onReset?.onSuccess(null)
                    }
                }
            }
        }).start()
    }

    /**create/update users and sync all info
     * @param    user     contains info about app and user
     * @param    isRemote passed to the repository when authorizing the customer */
    suspend fun updateUserRemote(
        user: HCUser? = null,
        isRemote: Boolean = false,
        onUpdate: Callback<HCUser>? = null
    ) {
        // The user may be null, and only the deviceOut part of the registration is sent.
        val request = createDeviceRegistration(user)
        val userModel = request.deviceOut
        val createdUser = repository.authorizeCustomer(userModel, isRemote)
            ?: throw Exception("Can't update user. Something went wrong.")

        // This reads the saved customer after authorization. A blocked customer sets
        // ERROR_BLOCKED_USER and throws "user_blocked", which loadUser maps back to the same
        // state. Otherwise any error state is cleared to READY.
        if (isUserBlocked) {
            state = SyneVik.State.ERROR_BLOCKED_USER
            throw Exception("user_blocked")
        } else if (state.isError()) {
            state = SyneVik.State.READY
        }

        // onUpdate is called only after the chat check returns.
        repository.checkHasChats()
        onUpdate?.onSuccess(createdUser)
    }

    /**@param userId nothing is done if it is null; the user is created if there is none
     * @param alwaysFresh if true, the saved customerServerId is not passed*/
    fun showChat(userId: String?, alwaysFresh: Boolean) {
        if (userId == null) {
            return
        }

        launch {

            // A customer is created first if none is saved. alwaysFresh then sends a null server
            // id, so the saved id is not used.
            if (repository.customer == null) {
                updateUserRemote()
            }

            var id: Int? = repository.customerServerId
            if (alwaysFresh) id = null

            repository.messagesSender.openChat(
                id,
                userId
            )
        }
    }
}
