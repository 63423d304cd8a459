package app.session2;

/**
 * Base of the lease and break events that SessionLifecycle.applyLease takes and of the stop plan
 * it records; also the recorder's small pixel helpers.
 */
public abstract class RecordingUtils {

    /** The local session id that a stop plan is about; null where it names none. */
    public String getLabel() {
        return null;
    }

    /** Clamps a colour channel to 0..255. */
    public static int clampToByte(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
