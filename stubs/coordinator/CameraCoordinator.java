// Stand-in for CameraX's camera coordinator (concurrent camera modes); the camera use-case adapter only holds it.
package coordinator;

public class CameraCoordinator {
}
