// Stand-in for CameraX's use-case config factory; the camera use-case adapter only holds it.
package usecase;

public class UseCaseConfigFactory {
}
