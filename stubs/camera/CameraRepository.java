// Stand-in for CameraX's camera repository (the cameras the app can open); the camera use-case adapter only holds it.
package camera;

public class CameraRepository {
}
