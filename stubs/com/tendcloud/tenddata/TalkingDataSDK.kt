// Stand-in for the TalkingData analytics SDK: keeps the events in memory instead of sending them.
package com.tendcloud.tenddata

import android.content.Context
import java.util.Collections

object TalkingDataSDK {
    class Event(val id: String, val params: Map<String, *>?)

    /** Events tracked since init, oldest first. */
    @JvmStatic
    val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    var isInitialized = false
        private set

    private var reportCrashes = false
    private var crashHandlerInstalled = false

    @JvmStatic
    fun init(context: Context, appId: String, channel: String?, custom: String?) {
        isInitialized = true
    }

    /** When on, an uncaught exception is tracked as the event "uncaught_exception" before the previous handler runs. */
    @JvmStatic
    fun setReportUncaughtExceptions(enable: Boolean) {
        reportCrashes = enable
        if (!enable || crashHandlerInstalled) return
        crashHandlerInstalled = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            if (reportCrashes) onEvent(null, "uncaught_exception", mapOf("error" to error.toString()))
            previous?.uncaughtException(thread, error)
        }
    }

    /** Dropped until init has run, as the SDK has nowhere to send them. */
    @JvmStatic
    fun onEvent(context: Context?, eventId: String?, params: Map<String, *>?) {
        if (isInitialized && eventId != null) events.add(Event(eventId, params?.toMap()))
    }

    /** A page view is kept as the event "page_begin" / "page_end" with the page's name. */
    @JvmStatic
    fun onPageBegin(context: Context?, pageName: String?) {
        onEvent(context, "page_begin", mapOf("page" to pageName))
    }

    @JvmStatic
    fun onPageEnd(context: Context?, pageName: String?) {
        onEvent(context, "page_end", mapOf("page" to pageName))
    }
}
