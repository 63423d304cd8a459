package app.layout;

/** How a field's integer is written (PigeonError). */
public enum CaptureConfig {
    DEFAULT
}
