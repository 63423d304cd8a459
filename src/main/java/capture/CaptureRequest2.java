package capture;

/** A one-value function under the name the shared callbacks implement. */
public interface CaptureRequest2 extends java.util.function.Function<Object, Object> {
}
