package app.session2;

/**
 * A recording that a crash interrupted, as saved in the crash-recovery preferences: its session,
 * its video file, the file's encoding type (1 raw H.264, 2 mp4, 3 zip), how far the encoding got
 * and when the state was saved.
 */
public final class CrashRecoveryState {

    public final String sessionId;
    public final String videoPath;
    public final int encodingType;
    public final boolean encodingStarted;
    public final boolean encodingCompleted;
    public final long savedAt;

    public CrashRecoveryState(String sessionId, String videoPath, int encodingType, boolean encodingStarted,
            boolean encodingCompleted, long savedAt) {
        this.sessionId = sessionId;
        this.videoPath = videoPath;
        this.encodingType = encodingType;
        this.encodingStarted = encodingStarted;
        this.encodingCompleted = encodingCompleted;
        this.savedAt = savedAt;
    }

    public String getVideoSessionId() {
        return sessionId;
    }

    public String getVideoFilePath() {
        return videoPath;
    }
}
