// Stand-in for Firebase's component container (named b in the code): a gets a component, b its provider.
package gb;

public interface b {
    Object a(Class<?> type);

    Object b(Class<?> type);
}
