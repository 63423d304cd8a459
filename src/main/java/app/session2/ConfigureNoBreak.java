/*
 * Stateless RecordingUtils subtype used only through its INSTANCE singleton.
 */
package app.session2;

public final class ConfigureNoBreak extends RecordingUtils {
    public static final ConfigureNoBreak INSTANCE = new ConfigureNoBreak();
}
