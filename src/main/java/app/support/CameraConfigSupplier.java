package app.support;

/** Supplies the camera stack's configuration when the camera is first used. */
public interface CameraConfigSupplier {
    CameraConfig getCameraXConfig();
}
