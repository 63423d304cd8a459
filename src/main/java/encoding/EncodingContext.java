package encoding;

import java.io.IOException;

/**
 * Where an encoder writes a value's fields.
 */
public interface EncodingContext {
    EncodingContext add(FieldSpec field, Object value) throws IOException;
}
