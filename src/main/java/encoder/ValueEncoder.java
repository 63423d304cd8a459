package encoder;

/**
 * Writes one kind of value, with what it depends on.
 */
public interface ValueEncoder {
    void handle(Object value, Object deps);
}
