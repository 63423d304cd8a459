/*
 * Stateless ScreenshotCommand whose single shared instance is INSTANCE.
 */
package app.session2;

public final class ScreenshotIdle extends ScreenshotCommand {
    public static final ScreenshotIdle INSTANCE = new ScreenshotIdle();
}
