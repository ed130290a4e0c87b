package com.synevik.library.helpers.extensions

import android.content.Context
import com.synevik.library.core.SyneVik
import com.synevik.library.utils.broadcast.broadcastEvent
import com.synevik.library.utils.logging.Logger

/** Screens report to the host through the SDK event broadcast; the screen goes in as HC_SCREEN. */
fun Context?.logEvent(event: SyneVik.Event, screen: SyneVik.Screen? = null, params: Map<String, Any?>? = null) {
    val context = this ?: return
    val data = HashMap<String, Any?>()
    if (screen != null) data["HC_SCREEN"] = screen.name
    if (params != null) data.putAll(params)
    context.broadcastEvent(event, data)
}

fun Context.initAnalytics() {
    Logger.log("HCAnalytics", "events of $packageName go out as HC_EVENTS broadcasts")
}
