// Stand-in for AndroidX concurrent's CallbackToFutureAdapter.Resolver (named i_2 in the code): k attaches
// the completer and returns a label.
package v4;

public interface i_2 {
    Object k(CallbackCompleter completer);
}
