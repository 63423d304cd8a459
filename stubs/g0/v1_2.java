// Stand-in for AndroidX core's font request holder (named g0.v1_2 in the code): b is the callback told the loaded font.
package g0;

public class v1_2 {
    public Object b;
}
