package app.permissions;

/** Whether the recorder's permission is granted; a new state starts not granted. */
public final class PermissionState {
    public volatile boolean granted;

    public boolean getEnabled() {
        return granted;
    }
}
