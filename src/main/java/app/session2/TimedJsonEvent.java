/*
 * Pairs a JSON payload with its event time; progress is the only mutable field and starts at zero.
 */
package app.session2;

import org.json.JSONObject;

public final class TimedJsonEvent {

    public final long timestamp;
    public final JSONObject payload;
    public float progress;

    public TimedJsonEvent(JSONObject json, long eventTime) {
        timestamp = eventTime;
        payload = json;
        progress = 0;
    }
}
