// Stand-in for Firebase's qualified component type (named v_2 in the code).
package aj;

public final class v_2 {
    public final Class<?> type;

    private v_2(Class<?> type) {
        this.type = type;
    }

    public static v_2 a(Class<?> type) {
        return new v_2(type);
    }
}
