// Stand-in for the futures library's FutureCallback (named c_2 in the code): told a future's value or failure.
package runner;

public interface c_2 {
    void onSuccess(Object result);

    /** The future failed with t. */
    void x(Throwable t);
}
