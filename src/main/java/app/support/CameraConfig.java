package app.support;

/** The camera stack's configuration, handed out by a {@link CameraConfigSupplier}. */
public final class CameraConfig {
}
