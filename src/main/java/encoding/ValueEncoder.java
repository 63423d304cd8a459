package encoding;

import java.io.IOException;

/**
 * Writes one kind of value into an encoding context.
 */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
