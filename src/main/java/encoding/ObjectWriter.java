package encoding;

/** Writes one object of its type into an output context. */
public interface ObjectWriter {
    void write(Object value, Object context);
}
