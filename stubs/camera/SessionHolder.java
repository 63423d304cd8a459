// Stand-in for CameraX's camera implementation (a device, not rebuilt here): its active-resuming
// flag, its state, and a forced open, which the stand-in has no device for and only counts.
package camera;

public class SessionHolder {
    public boolean activeResumingMode;
    public CameraState state = CameraState.PENDING_OPEN;
    public int forcedOpens;

    public void tryForceOpen(boolean fromScheduledReopen) {
        forcedOpens++;
    }

    public int opens;

    /** An open the camera waits for; the stand-in has no device and only counts it. */
    public void tryOpen(boolean fromScheduledReopen) {
        opens++;
    }

    /** The camera is open: the stand-in has no capture session to start on it. */
    public void onOpened() {
    }
}
