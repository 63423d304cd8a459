package pigeon;

/** Gives a value on each call, under the name the shared callbacks implement. */
public interface PigeonError extends java.util.function.Supplier<Object> {
}
