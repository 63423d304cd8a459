/*
 * Shared RecordingUtils subclass exposed as INSTANCE, whose string form is None.
 */
package app.session2;

public final class NoneResult extends RecordingUtils {

    public static final NoneResult INSTANCE = new NoneResult();

    @Override
    public String toString()
    {
        return "None";
    }
}
