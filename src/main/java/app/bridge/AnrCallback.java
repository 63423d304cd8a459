package app.bridge;

import java.util.HashSet;

/**
 * A camera provider's shutdown: {@link #flushAnr} unbinds the use cases of every camera in the
 * registry; DispatchRunnable kind 0 then drops the cameras of {@link #keys} from it, or all of them
 * when keys is null.
 */
public final class AnrCallback {
    public final LifecycleCameraRegistry session;
    public final HashSet<FontKey> keys;

    public AnrCallback(LifecycleCameraRegistry session, HashSet<FontKey> keys) {
        this.session = session;
        this.keys = keys;
    }

    public void flushAnr() {
        synchronized (session.lock) {
            for (Object camera : session.lifecycleCameras.values()) {
                ((FontEntry) camera).unbindAll();
            }
        }
    }
}
