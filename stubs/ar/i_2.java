// Stand-in for a Compose drag block (named i_2 in the code): the handler, the request and its kind.
package ar;

public final class i_2 {
    public i_2(Object handler, Object request, Object continuation, int kind) {
    }
}
