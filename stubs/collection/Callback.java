// Stand-in for androidx.collection's MutableScatterSet as Compose's recomposer hands it to a
// composition's write observer (named collection.Callback in the code): accept adds a value written
// while the composition was applied (androidx.compose.runtime.DispatchLambda kind 0).
package collection;

public interface Callback {
    void accept(Object value);
}
