// Stand-in for ByteDance AppLog (DataRangers) event reporting: keeps the events in memory.
package com.bytedance.applog

import android.content.Context
import org.json.JSONObject
import java.util.Collections

object AppLog {
    class Event(val name: String, val params: JSONObject?)

    /** Every event tracked, oldest first. */
    @JvmStatic
    val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    var config: InitConfig? = null
        private set

    /** Whether reporting runs: at init when the config auto-starts, else after start(). */
    @JvmStatic
    var isStarted = false
        private set

    @JvmStatic
    fun init(context: Context, config: InitConfig) {
        this.config = config
        isStarted = config.autoStartOn
    }

    @JvmStatic
    fun start() {
        isStarted = config != null
    }

    @JvmStatic
    fun onEventV3(event: String, params: JSONObject?) {
        events.add(Event(event, params))
    }
}
