/*
 * Log message whose text is a fixed prefix followed by the JSONException's message.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

import org.json.JSONException;

public final class PushNotificationLog implements LogMessage {
    public final int kind;
    public final JSONException error;

    public PushNotificationLog(JSONException error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final String build() {
        // Every kind gives the same text; a null error throws NullPointerException, and a null
        // message prints as null.
        int i = kind;
        String msg = error.getMessage();
        switch (i) {
            case 0:
                return "uxcam_push_notification" + msg;
            case 1:
                return "uxcam_push_notification" + msg;
            default:
                return "uxcam_push_notification" + msg;
        }
    }
}
