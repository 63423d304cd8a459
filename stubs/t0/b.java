// Stand-in for Flutter's injector (named b in the code): h is its deferred component manager, which
// this embedding does not have.
package t0;

public final class b {
    private b() {
    }

    public static Object h() {
        return null;
    }
}
