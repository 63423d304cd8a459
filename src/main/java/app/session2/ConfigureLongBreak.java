/*
 * Stateless RecordingUtils subtype used only through its INSTANCE singleton.
 */
package app.session2;

public final class ConfigureLongBreak extends RecordingUtils {
    public static final ConfigureLongBreak INSTANCE = new ConfigureLongBreak();
}
