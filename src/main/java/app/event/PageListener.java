/*
 * Notified with a JSON object on app launch, on page entry and on page exit.
 */
package app.event;

import org.json.JSONObject;

public interface PageListener {

    void onLaunch(JSONObject launchJson);

    void onPageEnter(JSONObject pageJson);

    void onPageLeave(JSONObject pageJson);
}
