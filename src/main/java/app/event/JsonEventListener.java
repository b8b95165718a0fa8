/*
 * Receives event, page and launch records as JSON objects, with page records flagged by an enter
 * boolean.
 */
package app.event;

import org.json.JSONObject;

public interface JsonEventListener {
    void eventJson(String eventType, JSONObject json);

    void pageJson(JSONObject json, boolean enter);

    void launchJson(JSONObject json);
}
