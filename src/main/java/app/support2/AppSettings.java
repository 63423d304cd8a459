package app.support2;

/** The result of a PixelCopy attempt: the copied bitmap or the failure (app.capture.Failure). */
public abstract class AppSettings {
}
