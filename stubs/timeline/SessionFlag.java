// Stand-in for CameraX's camera availability check (a device, not rebuilt here): the camera it opens
// once the camera is available again (TaskRunnable kind 26).
package timeline;

import camera.SessionHolder;

public class SessionFlag {
    public final SessionHolder camera;

    public SessionFlag(SessionHolder camera) {
        this.camera = camera;
    }
}
