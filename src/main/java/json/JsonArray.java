package json;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array; Android's org.json array under the name the code uses.
 */
public class JsonArray extends JSONArray {
    public JsonArray(Collection collection) {
        super(collection);
    }

    /** Reads the array that the tokener holds. */
    public JsonArray(JsonTokener tokener) throws JsonException {
        JSONArray parsed = (JSONArray) tokener.nextValue(JSONArray.class);
        try {
            for (int i = 0; i < parsed.length(); i++) {
                put(parsed.get(i));
            }
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }
}
