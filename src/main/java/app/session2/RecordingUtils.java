package app.session2;

/**
 * Base of the lease and break events that SessionLifecycle.applyLease takes and of the stop plan
 * it records.
 */
public abstract class RecordingUtils {
}
