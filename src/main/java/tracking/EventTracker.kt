/*
 * Sends each named event with its JSON parameters, unchanged, straight to AppLog.onEventV3.
 */
package tracking

import com.bytedance.applog.AppLog
import org.json.JSONObject

/**
 * Reports the app's attribution events (purchase, key behaviour) through AppLog.
 */
object EventTracker {
    fun trackEvent(name: String, params: JSONObject) {
        AppLog.onEventV3(name, params)
    }
}
