// Stand-in for Firebase's component container (named b in the code): a gets a component, b its
// provider, d the set of every component of a qualified type.
package gb;

public interface b {
    Object a(Class<?> type);

    Object b(Class<?> type);

    java.util.Set<Object> d(aj.v_2 type);
}
