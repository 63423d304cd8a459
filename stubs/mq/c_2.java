// Stand-in for the Firebase Flutter plugin's API holder (named c_2 in the code): c is its shared instance.
package mq;

public final class c_2 {
    public static final c_2 c = new c_2();

    private c_2() {
    }
}
