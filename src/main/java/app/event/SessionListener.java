/*
 * Session lifecycle callbacks for start, batched events and termination, each given a mark time
 * and a session id.
 */
package app.event;

import org.json.JSONObject;

public interface SessionListener {

    void onSessionStart(long markTime, String sessionId);

    void onSessionBatchEvent(long markTime, String sessionId, JSONObject batch);

    void onSessionTerminate(long markTime, String sessionId, JSONObject extraInfo);
}
