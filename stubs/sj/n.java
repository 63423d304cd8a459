// Stand-in for Google's transport JSON encoder holder (named n in the code).
package sj;

public final class n {
    public static final kf.j_2 a = new kf.j_2();

    private n() {
    }
}
