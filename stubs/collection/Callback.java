// Stand-in for a callback told a value (named collection.Callback in the code).
package collection;

public interface Callback {
    void accept(Object value);
}
