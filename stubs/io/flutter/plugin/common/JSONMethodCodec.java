// Stand-in for Flutter's JSON method codec: calls and envelopes as UTF-8 JSON, decoded to the
// Map/List/number/String values that Flutter hands to plugins.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.method);
            map.put("args", JSONObject.wrap(call.arguments));
            return encode(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            JSONObject map = (JSONObject) decode(message);
            // Here the arguments become HashMaps and ArrayLists through toJava. Flutter's JSON
            // codec leaves them as org.json objects, with JSON null unwrapped.
            return new MethodCall(map.getString("method"), toJava(map.opt("args")));
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Invalid method call", e);
        }
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    /** Decodes a reply: the result of a success envelope, or a FlutterException for an error. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            JSONArray array = (JSONArray) decode(envelope);
            // This stub reads any array length other than one as an error envelope. Flutter's
            // codec needs exactly three entries for an error and rejects any other shape.
            if (array.length() == 1) {
                return toJava(array.opt(0));
            }
            throw new FlutterException(array.getString(0), (String) toJava(array.opt(1)), toJava(array.opt(2)));
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Invalid envelope", e);
        }
    }

    public static ByteBuffer encode(Object json) {
        if (json == null) {
            return null;
        }
        return ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Object decode(ByteBuffer message) throws JSONException {
        if (message == null) {
            return null;
        }
        message.rewind();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
    }

    /** JSON values as plain Java values: objects become maps, arrays lists, JSON null null. */
    public static Object toJava(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return json;
    }

    /** The error a reply envelope carries. */
    public static final class FlutterException extends RuntimeException {
        public final String code;
        public final Object details;

        FlutterException(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}
