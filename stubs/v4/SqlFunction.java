// Stand-in for the transport library's database step (named SqlFunction in the code): apply runs with
// the open database.
package v4;

public interface SqlFunction {
    Object apply(Object database);
}
