// Stand-in for Kotlin's suspend lambda base class (named i_2 in the code), itself a continuation: a coroutine body
// (its arity and completion not kept) that create copies for a completion and invokeSuspend runs.
package ks;

public abstract class i_2 implements is.d_2 {
    protected i_2(int arity, is.d_2 completion) {
    }

    public abstract is.d_2 create(Object value, is.d_2 completion);

    public abstract Object invokeSuspend(Object result);
}
