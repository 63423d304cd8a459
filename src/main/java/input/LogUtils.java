package input;

/**
 * Joins log message parts; null parts print as "null".
 */
public class LogUtils {
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
