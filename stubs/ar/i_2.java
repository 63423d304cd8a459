// Stand-in for a Compose drag block (named i_2 in the code): built from the handler, the request and its kind, it keeps none.
package ar;

public final class i_2 {
    public i_2(Object handler, Object request, Object continuation, int kind) {
    }
}
