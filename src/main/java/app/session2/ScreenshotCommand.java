/*
 * Empty abstract base type for screenshot commands.
 */
package app.session2;

public abstract class ScreenshotCommand {
}
