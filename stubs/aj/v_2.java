// Stand-in for Firebase's qualified component type (named v_2 in the code).
package aj;

public final class v_2 {
    private v_2() {
    }

    public static v_2 a(Class<?> type) {
        return new v_2();
    }
}
