/*
 * Singleton BaseSample state that prints as Proceeding; use INSTANCE rather than new objects.
 */
package app.session2;

public final class ProceedingState extends BaseSample {
    public static final ProceedingState INSTANCE = new ProceedingState();

    @Override
    public String toString() {
        return "Proceeding";
    }
}
