// Stand-in for CameraX's internal camera states (a camera is a device, not rebuilt here): the two
// states in which a camera still waits to be opened.
package camera;

public enum CameraState {
    PENDING_OPEN,
    OPENING_WITH_ERROR,
    OPENED
}
