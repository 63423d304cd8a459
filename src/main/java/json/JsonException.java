package json;

import org.json.JSONException;

/**
 * Malformed JSON or a value of the wrong type; Android's org.json exception under the name the
 * code uses.
 */
public class JsonException extends JSONException {
    public JsonException(String message) {
        super(message);
    }
}
