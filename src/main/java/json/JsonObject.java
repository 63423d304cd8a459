package json;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object; Android's org.json object under the name the code uses.
 */
public class JsonObject extends JSONObject {
    public JsonObject(Map map) {
        super(map);
    }

    /** Reads the object that the tokener holds. */
    public JsonObject(JsonTokener tokener) throws JsonException {
        JSONObject parsed = (JSONObject) tokener.nextValue(JSONObject.class);
        try {
            for (Iterator<String> keys = parsed.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, parsed.get(key));
            }
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }
}
