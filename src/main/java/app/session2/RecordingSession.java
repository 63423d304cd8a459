package app.session2;

import app.callbacks.FileMessage;
import com.uxcam.screenaction.log.Verbose;
import files.ContextProvider;

import java.io.File;

public final class RecordingSession {
    public boolean started;
    public boolean stopped;
    public boolean finalized;
    public boolean enabled;
    public boolean uploaded;
    public boolean failed;
    public int retryCount;
    public long lastActivityMs;
    public RecordingState state;
    public final String sessionKey;
    public String sessionId;
    public long createdAtMs;
    public File currentFile;
    public File primaryFile;
    public File secondaryFile;
    public String label;

    /**
     * New sessions start enabled in WAITING_FOR_DATA, with no files, no session ID and zero
     * retries.
     */
    public RecordingSession(final long createdAtMs, final String sessionKey) {
        this.started = false;
        this.stopped = false;
        this.finalized = false;
        this.enabled = true;
        this.uploaded = false;
        this.failed = false;
        this.retryCount = 0;
        this.lastActivityMs = 0L;
        this.state = RecordingState.WAITING_FOR_DATA;
        this.sessionKey = sessionKey;
        this.createdAtMs = createdAtMs;
    }

    /** The local session key, under the re-verification batch's name. */
    public final String getLocalSessionId() {
        return this.sessionKey;
    }

    /** The backend session id, under the re-verification batch's name. */
    public final String getBackendSessionId() {
        return this.sessionId;
    }

    public final boolean hasSessionId() {
        // An empty ID counts as absent, the same as null.
        return this.sessionId != null && !this.sessionId.isEmpty();
    }

    public final void loadSessionId(final File currentFile) {
        this.currentFile = currentFile;
        // currentFile is always recorded, but the ID is read only while none is set, so an
        // existing ID is never overwritten; an empty file leaves it null.
        if (currentFile != null && this.sessionId == null) {
            try {
                final String file = ContextProvider.readFile(currentFile);
                if (file != null && !file.isEmpty()) {
                    this.sessionId = file;
                }
            }
            catch (Exception ex) {
                // Read failures are only logged and leave sessionId unchanged.
                Verbose.debugE(new FileMessage(currentFile, 12), Verbose.LogTag.DEFAULT);
            }
        }
    }

    /** Ready to upload as it is: the server's session id is known, so no re-verification is needed. */
    public final boolean isPrepared() {
        return hasSessionId();
    }
    /** Set when the session is to be uploaded as soon as its recording has ended. */
    public boolean uploadImmediately;

    /** Set when the session's upload waits for a later upload pass. */
    public boolean deferred;
}
