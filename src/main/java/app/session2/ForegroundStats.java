package app.session2;

/**
 * How long the app took to come to the foreground: to launch, to resume and to gain window focus,
 * in milliseconds, with a label for the measurement.
 */
public final class ForegroundStats {
    public long launchDurationMs;
    public long resumeDurationMs;
    public long focusDurationMs;
    public String label;
}
