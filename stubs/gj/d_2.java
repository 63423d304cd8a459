// Stand-in for Firebase's JSON encoder config (named d_2 in gj): encoders for objects (a) and values
// (b) by class, the fallback encoder (c) and whether null values are left out (d).
package gj;

public class d_2 {
    public final java.util.Map<Class<?>, Object> a;
    public final java.util.Map<Class<?>, Object> b;
    public final Object c;
    public final boolean d;

    public d_2(java.util.Map<Class<?>, Object> a, java.util.Map<Class<?>, Object> b, Object c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
