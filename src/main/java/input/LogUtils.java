package input;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins log message parts; null parts print as "null". Also builds the property maps of the log
 * encoders' field descriptors: a map started with one property, then made read-only (the
 * registries name these two steps in several ways).
 */
public class LogUtils {
    /** prefix, the value, then suffix: (3, "buffer ", " was null") gives "buffer 3 was null". */
    public static String formatMessage(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    /** A new property map holding property under its annotation type. */
    public static Map<Class<?>, Object> newMap(Class<?> type, Object property) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    /** A read-only copy of the properties. */
    public static Map<Class<?>, Object> readOnly(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    public static Map<Class<?>, Object> newDescriptor(Class<?> type, Object property) {
        return newMap(type, property);
    }

    public static Map<Class<?>, Object> fieldBuilder(Class<?> type, Object property) {
        return newMap(type, property);
    }

    public static Map<Class<?>, Object> register(Map<Class<?>, Object> properties) {
        return readOnly(properties);
    }

    public static Map<Class<?>, Object> buildField(Map<Class<?>, Object> properties) {
        return readOnly(properties);
    }

    public static Map<Class<?>, Object> wrap(Map<Class<?>, Object> properties) {
        return readOnly(properties);
    }

    /** Appends a flag and a closing char, and returns the text. */
    public static String appendAndBuild(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** A message followed by the value it reports, e.g. "width must be positive, got " and 0. */
    public static String format(int value, String message) {
        return message + value;
    }

    /** Hands [callback] the failure [error] of the pigeon API [apiName]. */
    public static void completeWithError(Throwable error, String apiName, kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback) {
        callback.invoke(kotlin.ResultKt.createFailure(error));
    }

    /** Hands [callback] the error (code, message, details) of a channel that could not be reached. */
    public static void completeWithChannelError(String code, String message, String details, String apiName,
            kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback) {
        completeWithError(new app.bridge3.FlutterApiError(code, message, details), apiName, callback);
    }

    /** The error a pigeon callback fails with: its code, message and details. */
    public static RuntimeException buildError(String code, String message, Object details) {
        return new transport.CaseCallback.ChannelError(code, message, details);
    }
}
