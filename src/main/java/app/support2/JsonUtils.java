/*
 * Removes a named setting from both system properties and a file on external storage, and converts
 * between JSON text and Java objects through JsonDecoder and JsonEncoder. fromJson chooses array,
 * object or plain-value decoding from the brackets around the trimmed text; toJson encodes first,
 * then renders the result by its kind.
 */
package app.support2;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import checks.TextCheck;
import convert.JsonDecoder;
import convert.JsonEncoder;
import json.JsonArray;
import json.JsonException;
import json.JsonObject;
import json.JsonTokener;

public abstract class JsonUtils {
    public static String deleteSystemConfig(String key) {
        String value = "";
        try {
            value = System.clearProperty(key);
        } catch (Throwable ignored) {
        }
        if (TextCheck.check(value)) {
            try {
                // The file sits at .SystemConfig/<key> under the external storage root; the
                // property value is returned only when that file existed and deletion was
                // attempted.
                String filePath = ".SystemConfig" + File.separator + key;
                if (StorageState.isExternalStorageAvailable()) {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(root, filePath);
                    if (file.exists()) {
                        file.delete();
                        return value;
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached when storage is unavailable, the file is absent or an exception occurred.
            return null;
        }
        return value;
    }

    public static final Object fromJson(String str, Type type) throws JsonException, IllegalAccessException, InstantiationException {
        Object obj;
        // Makes sure the decoder class is initialized.
        ArrayList converters = JsonDecoder.converters;
        if (str == null || str.length() == 0) {
            obj = null;
        } else {
            String trim = str.trim();
            // Example: "  [1,2] " trims to "[1,2]" and is parsed as a JsonArray; null or empty
            // input already yielded null above.
            if (trim.startsWith("[") && trim.endsWith("]")) {
                obj = JsonDecoder.decode(new JsonArray(new JsonTokener(trim)), type);
            } else if (!trim.startsWith("{") || !trim.endsWith("}")) {
                obj = JsonDecoder.decode(trim, type);
            } else {
                obj = JsonDecoder.decode(new JsonObject(new JsonTokener(trim)), type);
            }
        }
        return obj;
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            // Makes sure the encoder class is initialized.
            ArrayList converters = JsonEncoder.converters;
            return null;
        }
        Object converted = JsonEncoder.encode(obj);
        if (SimpleTypes.isSimple(converted.getClass())) {
            return JsonObject.quote(converted.toString());
        }
        if (Collection.class.isAssignableFrom(converted.getClass())) {
            return new JsonArray((List) converted).toString();
        }
        if (Map.class.isAssignableFrom(converted.getClass())) {
            return new JsonObject((Map) converted).toString();
        }
        // Encoded results that are neither simple, a Collection nor a Map are rejected.
        throw new IllegalArgumentException("Unsupported Class : " + converted.getClass());
    }
}
