/*
 * Builds one cancellation log line from a session id and an int reason; kind 0 gives the
 * state-manager wording, and any other kind gives the recovered-state wording.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class SessionCancelLog implements LogMessage {
    public final int kind;
    public final String sessionId;
    public final int reason;

    public SessionCancelLog(String sessionId, int reason, int kind) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.reason = reason;
    }

    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                StringBuilder builder = new StringBuilder("[STATE-MANAGER] Marked session as cancelled: local=");
                builder.append(this.sessionId);
                builder.append(" reason=");
                // The reason is printed as its raw number, and a null id prints as "null".
                builder.append(this.reason);
                return builder.toString();
            default:
                // For id "a1", reason 2 and kind 1, the result is "Session cancelled (recovered
                // state): a1, reason: 2".
                StringBuilder message = new StringBuilder("Session cancelled (recovered state): ");
                message.append(this.sessionId);
                message.append(", reason: ");
                message.append(this.reason);
                return message.toString();
        }
    }

}
