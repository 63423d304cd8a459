// Stand-in for the Flutter camera plugin's surface-result listener (named i_2 in the code): kind 2
// releases the surface once the camera is done with it.
package b8;

public class i_2 implements java.util.function.Consumer<Object> {
    private final Object target;
    private final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind == 2) ((android.view.Surface) target).release();
    }
}
