/*
 * Immutable value holding three counts, with equality, hashing and text all built from the three
 * fields, so equal counts also hash alike.
 */
package app.session2;

/**
 * Pending counts of sessions, videos and debug logs.
 */
public final class PendingCounts {
    public final int sessions;
    public final int videos;
    public final int debugLogs;

    public PendingCounts(int sessions, int videos, int debugLogs) {
        this.sessions = sessions;
        this.videos = videos;
        this.debugLogs = debugLogs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof PendingCounts)) {
            return false;
        }

        PendingCounts other = (PendingCounts) o;
        if(this.sessions != other.sessions) {return false;}
        if(this.videos != other.videos) {return false;}
        return this.debugLogs == other.debugLogs;
    }

    @Override
    public int hashCode() {
        // The sessions hash is multiplied by 31 and combined with videos through
        // HashUtil.hashInts, then debugLogs is added to the result.
        int result = Integer.hashCode(this.sessions) * 31;
        result = HashUtil.hashInts(this.videos, result);
        return Integer.hashCode(this.debugLogs) + result;
    }

    @Override
    public String toString() {
        // Produces text such as PendingCounts(sessions=2, videos=1, debugLogs=0).
        StringBuilder sb = new StringBuilder();
        sb.append("PendingCounts(");
        sb.append("sessions=").append(this.sessions);
        sb.append(", videos=").append(this.videos);
        sb.append(", debugLogs=").append(this.debugLogs);
        sb.append(')');
        return sb.toString();
    }
}
