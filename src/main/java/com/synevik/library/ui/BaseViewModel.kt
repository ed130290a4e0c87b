/*
 * Base for the library's view models: it gives subclasses the app context and repository, and runs
 * coroutines on the main dispatcher under a supervisor job so that one failing child does not
 * cancel the others. Clearing the view model cancels the listed jobs and then the whole scope. It
 * also builds the support-team chat item on demand. It assembles device registrations from the
 * stored push token or the Firebase token.
 */
package com.synevik.library.ui

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.R
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.data.SyneVikRepository
import com.synevik.library.ui.models.chats.ChatItem
import com.synevik.library.domain.models.device.DeviceRegistration
import com.synevik.library.utils.device.DeviceHelper
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.local.DeviceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal abstract class BaseViewModel(
    private val appContext: Context,
    private val repository: SyneVikRepository
) : ViewModel(), CoroutineScope {

    private val jobs = mutableListOf<Job>()

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    protected fun getContext() = appContext

    protected fun getRepository() = repository

    val options = repository.options

    override fun onCleared() {
        super.onCleared()
        jobs.forEach {
            it.cancel()
        }
        // Cancels the scope's own SupervisorJob, which stops every coroutine launched from this
        // view model, including ones not in jobs.
        cancel()
    }

    /**
     * Every screen tag is recorded, and moving to any screen other than "HcChatFragment" clears
     * the customer.
     */
    fun onScreenChanged(tag: String) {
        repository.addCustomerTag(tag)
        if (tag != "HcChatFragment") {
            repository.clearCustomer()
        }
    }

    /**
     * Built once and cached, so its title shows the session key as it was at first use.
     */
    private var supportTeamItem: ChatItem? = null

    // A missing or negative id falls back to the shared support team item
    fun getTeamItem(agentId: Int?): ChatItem? {
        return if (agentId == null || agentId < 0) {
            if (supportTeamItem == null) {
                // A blank session key becomes null, so the placeholder title is used instead.
                val sessionId = repository.sessionKey.ifBlank { null }
                supportTeamItem = ChatItem().apply {
                    title = if (sessionId != null) appContext.getString(R.string.hc_support_team, sessionId) else appContext.getString(R.string.hc_support_team_placeholder)
                    color = Color.parseColor("#f3f3f3")
                    icon = AppCompatResources.getDrawable(appContext, R.drawable.ic_hc_group)
                    isGroup = true
                }
            }
            supportTeamItem
        } else {
            repository.getChatAgent(agentId)
        }
    }

    protected fun createDeviceRegistration(user: HCUser?): DeviceRegistration {
        // The token comes from the stored FCM token first, then from the Firebase instance token
        // if any FirebaseApp is initialized, and otherwise is an empty string. Registration goes
        // ahead even when the token is blank.
        val deviceToken = repository.secureRepository.getFcmToken() ?: run {
            if (FirebaseApp.getApps(appContext).isNotEmpty()) FirebaseInstanceId.getInstance().token else {
                Log.w("FA", "Default FirebaseApp is not initialized")
                null
            }
        } ?: ""
        if (deviceToken.isBlank()) {
            Log.w("HCLog", "Firebase token is blank yet. Try to call updateUser later to enable push notifications")
        }
        val device = Device().apply {
            data = DeviceData().also {
                it.deviceInfo = DeviceHelper.getDeviceInfo(appContext, deviceToken)
            }
        }
        val customerId = repository.customerRepository.customerId
        // When there is no init model or no app token, 0 is passed.
        val appToken = repository.secureRepository.initModel?.appToken ?: 0
        val nDeviceOut = DeviceHelper.createNDeviceOut(device, user, customerId, appToken)
        return DeviceRegistration(customerId, nDeviceOut)
    }

    fun isOnline(): Boolean {
        // Reports whether the widget is open, not whether the network is reachable.
        return repository.isWidgetOpened
    }
}
