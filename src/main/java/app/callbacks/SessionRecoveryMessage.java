/*
 * Uses one session id and a kind for four roles: log text, a scope hook, a factory that always
 * throws, and a Task continuation that queues a session flag. build wraps the id in one of its
 * texts. b writes the id into the scope and its "app" context, then notifies each scope observer.
 * then queues an "S" or "U" flag for the id and asks for a sync. All roles share kind, so build
 * sends kinds 26 and 28 to its default text.
 */
package app.callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.m_2;
import com.uxcam.screenaction.log.LogMessage;

import app.factory.InstanceFactory;
import app.session2.SessionStore;

import io.sentry.k2_2;
import io.sentry.l2_2;
import io.sentry.p0_2;
import io.sentry.protocol.a_2;
import io.sentry.protocol.c_2;

import java.util.ArrayList;
import java.util.List;

import app.support2.StringConcat;

import app.telemetry.SessionFlag;
import app.telemetry.SyncClient;

import app.text.TextJoin;

public final class SessionRecoveryMessage implements LogMessage, l2_2, SuccessContinuation, InstanceFactory {
    public final int kind;
    /**
     * May be null: b then clears the app list, and build passes it as is to the string helpers.
     */
    public final String sessionId;

    public SessionRecoveryMessage(String sessionId, int kind) {
        this.kind = kind;
        this.sessionId = sessionId;
    }

    /**
     * The id and the "app" entry are updated first and the observers are called last, so each
     * observer's d receives contexts that already hold the new value.
     */
    @Override
    public void b(k2_2 scope) {
        String sid = this.sessionId;
        scope.c = sid;
        c_2 contexts = scope.o;
        // The "app" entry is looked up by class and key, and when it is absent a new a_2 is
        // created and passed to contexts.b before being filled in.
        a_2 appCtx = (a_2) contexts.d(a_2.class, "app");
        if (appCtx == null) {
            appCtx = new a_2();
            contexts.b(appCtx);
        }
        // A null id sets appCtx.i to null instead of a list holding null, and otherwise it becomes
        // a one-element list, so "abc" gives ["abc"].
        if (sid == null) {
            appCtx.i = null;
        } else {
            List<String> list = new ArrayList<>(1);
            list.add(sid);
            appCtx.i = list;
        }
        for (p0_2 obs : scope.j.getScopeObservers()) {
            obs.d(contexts);
        }
    }

    @Override
    public String build() {
        switch (kind) {
            case 0:
                return StringConcat.concat("[SERVICE_STOP] Debug log finalized for session: ", sessionId);
            case 1:
                return StringConcat.concat("Occlusion has been set on ", sessionId);
            case 2:
                // Returns the id unchanged, which is null when the instance was built with a null
                // id.
                return sessionId;
            case 3:
                return StringConcat.concat("Event loss detected: ", sessionId);
            case 4:
                return "k0> we have a bunch of " + sessionId;
            case 5:
                return StringConcat.concat("Video path is null for session: ", sessionId);
            case 6:
                return StringConcat.concat("Video directory does not exist or is not a directory: ", sessionId);
            case 7:
                return StringConcat.concat("Failed to commit video recovery state for session ", sessionId);
            case 8:
                return TextJoin.join(new StringBuilder("[UPLOAD-FLOW] Session local="), sessionId, " already cleaned up, skipping duplicate cleanup");
            case 9:
                return TextJoin.join(new StringBuilder(), sessionId, " Unable to decrement offline counter: context null");
            case 10:
                // Same text as kind 9.
                return TextJoin.join(new StringBuilder(), sessionId, " Unable to decrement offline counter: context null");
            case 11:
                return StringConcat.concat("Deleted session folder with no uploadable files ", sessionId);
            case 12:
                return StringConcat.concat("Deleted empty session folder ", sessionId);
            case 13:
                return StringConcat.concat("[VIDEO-RECOVERY] Skipping auto-encryption for non-MP4 video file: ", sessionId);
            case 14:
                return TextJoin.join(new StringBuilder("[CRASH-RECOVERY] Skipping recovery for current session: "), sessionId, " (video still being recorded)");
            case 15:
                return StringConcat.concat("[UPLOAD-FLOW] Skipping cancelled session (registry): ", sessionId);
            case 16:
                // Same text as kind 15.
                return StringConcat.concat("[UPLOAD-FLOW] Skipping cancelled session (registry): ", sessionId);
            case 17:
                return StringConcat.concat("Failed to create state for recovered orphan session: ", sessionId);
            case 18:
                return StringConcat.concat("Recovered orphan session: ", sessionId);
            case 19:
                return StringConcat.concat("[STATE-MANAGER] Backend sessionId saved: ", sessionId);
            case 20:
                return StringConcat.concat("[STATE-MANAGER] Hydrated session from manifest: ", sessionId);
            case 21:
                return StringConcat.concat("[STATE-MANAGER] Created offline session: ", sessionId);
            case 22:
                return StringConcat.concat("[CRASH-RECOVERY] Encrypted file missing after recovery for session: ", sessionId);
            case 23:
                return TextJoin.join(new StringBuilder("[UPLOAD-FLOW] Session "), sessionId, " cannot be uploaded (no tokens from backend): Backend verification succeeded but did not provide upload tokens (session may be too old or rejected by policy) - cleaning up");
            default:
                // Reached by kind 24 and every value not listed, including 26 and 28, which the
                // other methods use.
                return StringConcat.concat("[OFFLINE-SESSION] Created offline session state: ", sessionId);
        }
    }

    /**
     * Never returns normally: both branches throw the same m_2 carrying the session id, so kind
     * has no effect here.
     */
    @Override
    public Object create() {
        switch (kind) {
            case 28:
                throw new m_2(sessionId);
            default:
                throw new m_2(sessionId);
        }
    }

    @Override
    public Task then(Object firebaseTokenObj) {
        String sid = this.sessionId;
        int localKind = this.kind;
        SessionStore store;
        // The continuation's input must be a SyncClient, and anything else fails this cast with
        // ClassCastException before a flag is queued.
        SyncClient client = (SyncClient) firebaseTokenObj;
        switch (localKind) {
            // Kind 26 queues flag "S" for the id, and every other kind queues "U".
            case 26:
                store = FirebaseMessaging.l;
                Task task = client.enqueue(new SessionFlag("S", sid));
                // The sync is requested only after the flag is queued, and the returned task comes
                // from enqueue, not from the sync.
                client.syncIfNeeded();
                return task;
            default:
                store = FirebaseMessaging.l;
                Task task2 = client.enqueue(new SessionFlag("U", sid));
                client.syncIfNeeded();
                return task2;
        }
    }
}
