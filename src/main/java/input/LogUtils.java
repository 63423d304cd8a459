package input;

/**
 * Joins log message parts; null parts print as "null".
 */
public class LogUtils {
    /** The field descriptions registered so far, in order (app.layout's registrars). */
    public static final java.util.List<app.layout.FrameCaptureSource> REGISTERED = new java.util.ArrayList<>();

    public static void register(app.layout.FrameCaptureSource field) {
        synchronized (REGISTERED) {
            REGISTERED.add(field);
        }
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
