package app.bridge;

/**
 * The single empty value that a mapper returns when it has nothing to give.
 */
public final class EmptyResult {
    public static final EmptyResult VALUE = new EmptyResult();

    private EmptyResult() {
    }

    @Override
    public String toString() {
        return "EmptyResult";
    }
}
