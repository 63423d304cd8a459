package group;

/** Use cases that a camera group cannot take. */
public final class BindingException extends Exception {
    public BindingException(String message) {
        super(message);
    }
}
