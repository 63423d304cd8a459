// Stand-in for Google's transport event store function (named f_2 in the code): one step run on
// the store's database or its results.
package ye;

public interface f_2 {
    Object apply_2(Object input);
}
