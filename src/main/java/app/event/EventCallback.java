/*
 * Receives events either as a name with JSON, or as separate category, label and action fields.
 */
package app.event;

import org.json.JSONObject;

public interface EventCallback {
    void onEventV3(String event, JSONObject eventInfo);
    void onEvent(String category, String label, String action, long extra, long durationMs, String extraJson);
}
