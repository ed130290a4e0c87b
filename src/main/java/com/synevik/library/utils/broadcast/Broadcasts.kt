package com.synevik.library.utils.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.core.SyneVik

/** Tells the host app about an SDK event: action "HC_EVENTS", extras HC_EVENT_TYPE and HC_EVENT_DATA. */
fun Context.broadcastEvent(event: SyneVik.Event, data: Map<String, Any?>? = null) {
    val intent = Intent("HC_EVENTS").setPackage(packageName).putExtra("HC_EVENT_TYPE", event)
    if (data != null) intent.putExtra("HC_EVENT_DATA", HashMap(data))
    sendBroadcast(intent)
}

/** Tells the host app about a state change: action "HC_STATE", extra HC_STATE. */
fun Context.broadcastState(state: SyneVik.State) {
    sendBroadcast(Intent("HC_STATE").setPackage(packageName).putExtra("HC_STATE", state))
}

/** Closes the SDK screens that are open, before the customer's data is cleared. */
fun Context.prepareLogout() {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("HC_BROADCAST").putExtra("type", "close"))
}
