// Stand-in for androidx.core's Consumer (core, an AAR): takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
