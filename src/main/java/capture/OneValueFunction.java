package capture;

/** A one-value function under the name the shared callbacks implement. */
public interface OneValueFunction extends java.util.function.Function<Object, Object> {
}
