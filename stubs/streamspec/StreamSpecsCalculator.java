// Stand-in for CameraX's stream specs calculator; the camera use-case adapter only holds it.
package streamspec;

public class StreamSpecsCalculator {
}
