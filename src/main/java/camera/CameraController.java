package camera;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/** A camera's open device, its state, the last device error and the sessions it still waits on. */
public class CameraController {
    /** The camera's states, in the order the holder's checks number them. */
    public enum State {
        INITIALIZED, CLOSING, PENDING_OPEN, OPENING, OPENED, RELEASING, REOPENING_QUIRK, REOPENING, CONFIGURED, RELEASED
    }

    public final Set<SessionHandle> pendingSessions = new LinkedHashSet<>();
    public State state = State.INITIALIZED;
    public int errorCode;
    public CameraDevice device;
    public final String cameraId;

    public CameraController(String cameraId) {
        this.cameraId = cameraId;
    }

    public void log(String message, Throwable error) {
        Log.d("Camera2CameraImpl", "{Camera@" + cameraId + "} " + message, error);
    }
}
