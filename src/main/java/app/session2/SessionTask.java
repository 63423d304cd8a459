/*
 * Runs one of five jobs on a FileStateManager, chosen by kind. Kind 0 triggers an upload and then
 * flushes, kind 1 only triggers an upload, and kind 2 only flushes. Kind 3 moves scheduled
 * sessions back to ready, both in the live session map and in the stored snapshots, and then
 * triggers an upload. Any other kind cleans up every uploadable session except the current one.
 */
package app.session2;

import com.uxcam.screenaction.log.Verbose;

import app.sensitive.SensitiveViewRegistry;
import app.support.TaggedHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionTask implements Runnable {

    public final FileStateManager owner;

    /**
     * Picks the job in run; every value above 3 falls to the default branch.
     */
    public final int kind;

    public SessionTask(FileStateManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FileStateManager owner = this.owner;
                owner.uploader.triggerUpload();
                owner.flush();
                return;
            case 1:
                this.owner.uploader.triggerUpload();
                return;
            case 2:
                this.owner.flush();
                return;
            case 3:
                FileStateManager stateManager = this.owner;
                io.sentry.i3_2 handler = stateManager.store;
                // Iterating a ConcurrentHashMap's values does not throw
                // ConcurrentModificationException if other threads change the map meanwhile.
                Iterator<RecordingSession> it = ((ConcurrentHashMap) handler.b).values().iterator();
                UploadHelper helper = (UploadHelper) handler.c;
                // Scheduled sessions become ready for upload again
                while (it.hasNext()) {
                    RecordingSession recordingSessionEntity = it.next();
                    if (recordingSessionEntity != null && recordingSessionEntity.state == RecordingState.SCHEDULED) {
                        recordingSessionEntity.state = RecordingState.READY;
                        helper.getClass();
                        // Each session switched to READY gets both its status updated and its
                        // manifest rewritten.
                        UploadHelper.updateStatus(recordingSessionEntity.sessionKey, recordingSessionEntity.state);
                        UploadHelper.writeManifest(recordingSessionEntity);
                    }
                }
                // The second pass covers the snapshots returned by handler.j(). It matches on the
                // status string rather than the enum and updates only the status, writing no
                // manifest.
                Iterator<SessionSnapshot> manifestIterator = ((List<SessionSnapshot>) handler.j()).iterator();
                while (manifestIterator.hasNext()) {
                    SessionSnapshot manifest = manifestIterator.next();
                    if ("SCHEDULED".equals(manifest.status)) {
                        String str = manifest.localSessionId;
                        RecordingState state = RecordingState.READY;
                        helper.getClass();
                        UploadHelper.updateStatus(str, state);
                    }
                }
                // The upload is triggered once, after both passes, so it sees every session just
                // moved to READY.
                stateManager.uploader.triggerUpload();
                return;
            default:
                SensitiveViewRegistry viewRegistry = this.owner.getWorkQueue();
                viewRegistry.getClass();
                try {
                    ArrayList<RecordingSession> sessions = ((SessionUploader) viewRegistry.registeredViews).loadUploadableSessions();
                    // The current session id is read once, before the loop, and every session is
                    // compared against it.
                    String currentKey = HashUtil.getCurrentSessionId();
                    for (RecordingSession recordingSessionEntity : sessions) {
                        // The running session is left alone
                        if (HashUtil.equalsNullSafe(recordingSessionEntity.sessionKey, currentKey))
                            continue;
                        // For each other session, the label is updated, the session is cleaned up,
                        // and its key is passed to the handler, in that order.
                        SensitiveViewRegistry.updateSessionLabel(recordingSessionEntity);
                        ((TaggedHolder) viewRegistry.parentViews).cleanupSession(recordingSessionEntity);
                        ((io.sentry.i3_2) viewRegistry.handler).q(recordingSessionEntity.sessionKey);
                    }
                } catch (Exception e) {
                    // The first exception ends the loop, so later sessions are skipped; it is
                    // logged under code 7 with the SESSION_UPLOAD tag.
                    CrashRecoveryError message = new CrashRecoveryError(7, e);
                    Verbose.debugE(message, Verbose.LogTag.SESSION_UPLOAD);
                }
        }
    }
}
