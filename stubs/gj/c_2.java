// Stand-in for Firebase's data encoder (named c_2 in gj): b_3 is its config.
package gj;

public class c_2 {
    public final d_2 b_3;

    public c_2(d_2 config) {
        b_3 = config;
    }
}
