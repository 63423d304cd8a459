package json;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Reads JSON text; Android's org.json tokener under the name the code uses.
 */
public class JsonTokener extends JSONTokener {
    public JsonTokener(String text) {
        super(text);
    }

    /** The next value, which must be of the given type. */
    public Object nextValue(Class<?> type) throws JsonException {
        Object value;
        try {
            value = nextValue();
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
        if (!type.isInstance(value)) {
            throw new JsonException("Expected " + type.getSimpleName() + " but was " + value);
        }
        return value;
    }
}
