package values;

/**
 * Gives one string value each time it is asked.
 */
public interface ValueSource {
    String a();
}
