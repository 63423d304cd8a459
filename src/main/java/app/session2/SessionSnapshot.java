/*
 * Flattens a RecordingSession into plain fields that map to a JSON object and back. fromSession
 * copies session state under other names, such as enabled as hasVideo and failed as uploadedVideo,
 * and applyTo writes those values back onto a session. toJson and fromJson convert the fields to
 * and from a JSONObject, and fromJson fills in defaults for absent keys. Identity rests on
 * localSessionId alone.
 */
package app.session2;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persistable snapshot of a recording session.
 */
public final class SessionSnapshot {
    public String localSessionId;
    public String backendSessionId;
    public boolean hasVideo;
    public boolean dataReady;
    public boolean videoReady;
    public String dataFile;
    public String videoFile;
    public boolean videoEncrypted;
    public boolean uploadedData;
    public boolean uploadedVideo;
    public long createdAt;
    public long lastUpdated;
    public String lastError;
    public boolean pairTimeoutReached;
    public String sessionFolder;
    public String status;
    public boolean cancelled;
    public int cancelReason;
    public long cancelledAt;

    /**
     * lastUpdated and pairTimeoutReached read the clock at call time. The timeout test is strict,
     * so a session created 3,600,001 ms ago gives true and one created exactly 3,600,000 ms ago
     * gives false.
     */
    public static SessionSnapshot fromSession(RecordingSession s) {
        SessionSnapshot snapshot = new SessionSnapshot();
        snapshot.localSessionId = s.sessionKey;
        snapshot.backendSessionId = s.sessionId;
        snapshot.hasVideo = s.enabled;
        snapshot.dataReady = s.started;
        snapshot.videoReady = s.stopped;
        // Files are kept as absolute paths, and a null file stays null.
        snapshot.dataFile = s.primaryFile != null
                ? s.primaryFile.getAbsolutePath()
                : null;
        snapshot.videoFile = s.secondaryFile != null
                ? s.secondaryFile.getAbsolutePath()
                : null;
        snapshot.videoEncrypted = s.finalized;
        snapshot.uploadedData = s.uploaded;
        snapshot.uploadedVideo = s.failed;
        snapshot.createdAt = s.createdAtMs;
        snapshot.lastUpdated = System.currentTimeMillis();
        snapshot.lastError = s.label;
        // More than one hour since the session was created
        snapshot.pairTimeoutReached =
                (System.currentTimeMillis() - s.createdAtMs) >
                        3600000L;
        // The folder path comes from the session's currentFile.
        snapshot.sessionFolder = s.currentFile != null
                ? s.currentFile.getAbsolutePath()
                : null;
        // A null state is recorded as WAITING_FOR_DATA, the same default that toJson and fromJson
        // use.
        snapshot.status = s.state != null ? s.state.name() : "WAITING_FOR_DATA";
        return snapshot;
    }

    /**
     * The flags, createdAtMs and label are overwritten every time. The id, files, folder and state
     * change only when the snapshot holds a value for them.
     */
    public void applyTo(RecordingSession s) {
        // Restore session state
        s.enabled = this.hasVideo;
        s.started = this.dataReady;
        s.stopped = this.videoReady;
        s.createdAtMs = this.createdAt;
        s.uploaded = this.uploadedData;
        s.failed = this.uploadedVideo;
        s.finalized = this.videoEncrypted;
        s.label = this.lastError;

        // A null or empty backend id leaves the session's current sessionId in place.
        if (this.backendSessionId != null && !this.backendSessionId.isEmpty()) {
            s.sessionId = this.backendSessionId;
        }

        if (this.dataFile != null) {
            s.primaryFile = new File(this.dataFile);
            // currentFile becomes the data file's parent directory. If videoFile is also set, its
            // parent is applied afterwards and wins.
            s.currentFile = s.primaryFile.getParentFile() != null
                    ? s.primaryFile.getParentFile()
                    : s.currentFile;
        }

        if (this.videoFile != null) {
            s.secondaryFile = new File(this.videoFile);
            s.currentFile = s.secondaryFile.getParentFile() != null
                    ? s.secondaryFile.getParentFile()
                    : s.currentFile;
        }

        // The folder path is not stored in currentFile; it is passed to loadSessionId instead.
        if (this.sessionFolder != null) {
            File sessionFolder = new File(this.sessionFolder);
            s.loadSessionId(sessionFolder);
        }

        if (this.status != null) {
            try {
                // valueOf is case-sensitive and throws IllegalArgumentException for unknown names,
                // so a status of "waiting_for_data" falls back to WAITING_FOR_DATA.
                RecordingState parsedState = RecordingState.valueOf(this.status);
                s.state = parsedState;
            } catch (IllegalArgumentException e) {
                s.state = RecordingState.WAITING_FOR_DATA;
            }
        }
    }

    /**
     * org.json's put removes the key when the value is null. Null strings are therefore left out
     * of the object, and fromJson later reads them back as null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("localSessionId", localSessionId);
        json.put("backendSessionId", backendSessionId);
        json.put("hasVideo", hasVideo);
        json.put("dataReady", dataReady);
        json.put("videoReady", videoReady);
        json.put("dataFile", dataFile);
        json.put("videoFile", videoFile);
        json.put("videoEncrypted", videoEncrypted);
        json.put("uploadedData", uploadedData);
        json.put("uploadedVideo", uploadedVideo);
        json.put("createdAt", createdAt);
        // A zero lastUpdated is written as the current time.
        json.put("lastUpdated", lastUpdated == 0 ? System.currentTimeMillis() : lastUpdated);
        json.put("lastError", lastError);
        json.put("pairTimeoutReached", pairTimeoutReached);
        json.put("sessionFolder", sessionFolder);
        json.put("status", status == null ? "WAITING_FOR_DATA" : status);
        json.put("cancelled", cancelled);
        json.put("cancelReason", cancelReason);
        json.put("cancelledAt", cancelledAt);
        return json;
    }

    /**
     * Absent keys take defaults: hasVideo is true, the other booleans are false, createdAt is now,
     * status is WAITING_FOR_DATA and the remaining numbers are 0.
     */
    public static SessionSnapshot fromJson(JSONObject json) {
        SessionSnapshot snapshot = new SessionSnapshot();
        snapshot.localSessionId = json.optString("localSessionId", null);
        snapshot.backendSessionId = json.optString("backendSessionId", null);
        snapshot.hasVideo = json.optBoolean("hasVideo", true);
        snapshot.dataReady = json.optBoolean("dataReady", false);
        snapshot.videoReady = json.optBoolean("videoReady", false);
        snapshot.dataFile = json.optString("dataFile", null);
        snapshot.videoFile = json.optString("videoFile", null);
        snapshot.videoEncrypted = json.optBoolean("videoEncrypted", false);
        snapshot.uploadedData = json.optBoolean("uploadedData", false);
        snapshot.uploadedVideo = json.optBoolean("uploadedVideo", false);
        snapshot.createdAt = json.optLong("createdAt", System.currentTimeMillis());
        // This falls back to createdAt, so createdAt must be read first.
        snapshot.lastUpdated = json.optLong("lastUpdated", snapshot.createdAt);
        snapshot.lastError = json.optString("lastError", null);
        snapshot.pairTimeoutReached = json.optBoolean("pairTimeoutReached", false);
        snapshot.sessionFolder = json.optString("sessionFolder", null);
        snapshot.status = json.optString("status", "WAITING_FOR_DATA");
        snapshot.cancelled = json.optBoolean("cancelled", false);
        snapshot.cancelReason = json.optInt("cancelReason", 0);
        snapshot.cancelledAt = json.optLong("cancelledAt", 0L);
        return snapshot;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionSnapshot)) return false;
        SessionSnapshot that = (SessionSnapshot) o;
        // Snapshots with the same localSessionId are equal whatever their other fields, and two
        // with null ids are also equal; hashCode follows the same rule.
        return Objects.equals(localSessionId, that.localSessionId);
    }

    @Override
    public int hashCode() {
        return localSessionId != null ? localSessionId.hashCode() : 0;
    }

}
