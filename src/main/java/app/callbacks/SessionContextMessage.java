/*
 * Formats a log line about a session context's local and backend ids, with the stored kind
 * choosing which ids appear and under which tag.
 */
package app.callbacks;

import com.uxcam.screenaction.log.LogMessage;

import app.session2.SessionContext;

public final class SessionContextMessage implements LogMessage {
    public final int kind;
    public final SessionContext sessionContext;

    /**
     * The context is read only when build runs, and every kind dereferences it, so it must be
     * non-null by then.
     */
    public SessionContextMessage(SessionContext sessionContext, int kind) {
        this.kind = kind;
        this.sessionContext = sessionContext;
    }

    @Override
    public final String build() {
        String prefix;
        SessionContext ctx = this.sessionContext;
        switch (kind) {
            case 0:
                prefix = "[SERVICE_START_CONTEXT] Created offline session state in orchestrator: ";
                return prefix + ctx.localSessionId;
            case 1:
                prefix = "[SERVICE_START_CONTEXT] Online session - backend ID will be saved on completion: ";
                return prefix + ctx.backendSessionId;
            case 2:
                prefix = "[SERVICE_START] Starting with context: local=";
                return prefix + ctx.localSessionId + ", backend=" + ctx.backendSessionId;
            default:
                // Kind 3 and every value other than 0 to 2 take this branch.
                prefix = "[VIDEO_START_CONTEXT] Starting with context: local=";
                return prefix + ctx.localSessionId
                        + ", backend=" + ctx.backendSessionId
                        + ", offline=" + ctx.hasBackendSession;
        }
    }
}
