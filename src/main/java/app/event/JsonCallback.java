/*
 * Single-method callback that hands one JSON object to its implementer.
 */
package app.event;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(JSONObject json);
}
