/*
 * Callbacks for the results of remote config, A/B config and ID requests, plus A/B vid changes and
 * IDs loaded locally; onRemoteIdGet may throw JSONException.
 */
package app.event;

import org.json.JSONException;
import org.json.JSONObject;

public interface AppLogListener {
    void onRemoteConfigGet(boolean hasNewConfig, JSONObject config);
    void onRemoteAbConfigGet(boolean hasNewConfig, JSONObject config);
    void onRemoteIdGet(boolean hasNewDid, String did, String iid, String ssid,
                       String ssidEx, String oaid, String oaidEx) throws JSONException;
    void onAbVidsChange(String vids, String start);
    void onIdLoaded(String did, String iid, String ssid);
}
