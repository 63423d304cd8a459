package app.session2;

/**
 * Base of the lease and break events that SessionLifecycle.applyLease takes and of the stop plan
 * it records; also the recorder's small pixel helpers.
 */
public abstract class RecordingUtils {

    /** Clamps a colour channel to 0..255. */
    public static int clampToByte(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
