// Stand-in for Sentry's hint utilities: create makes a hint (the type-check hint is not kept); f is the
// replay recording a hint can carry.
package layout;

public final class HintHelper {
    private HintHelper() {
    }

    public static Hint create(Object typeCheckHint) {
        return new Hint();
    }

    public static final class Hint {
        public Object f;

        Hint() {
        }
    }
}
