/*
 * Stateless RecordingUtils subtype used only through its INSTANCE singleton.
 */
package app.session2;

public final class ConfigureDefault extends RecordingUtils {
    public static final ConfigureDefault INSTANCE = new ConfigureDefault();
}
