/*
 * Sends a named event with an empty JSON parameter object through the AppLog library.
 */
package app.event

import com.bytedance.applog.AppLog
import org.json.JSONObject

/**
 * Attribution events (e.g. "grown_attribution_event_register") reported through AppLog.
 */
object AttributionEvents {

    fun reportEvent(eventName: String) {
        AppLog.onEventV3(eventName, JSONObject())
    }
}
