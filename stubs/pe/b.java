// Stand-in for Google's transport backend (named b): a decorates events before they are stored; the CCT
// backend's fields are its JSON encoder (a, whose b_3 is the encoder's config) and read timeout in ms (g).
package pe;

public abstract class b implements se.i_2 {
    public gj.c_2 a = new gj.c_2(new gj.d_2(new java.util.HashMap<>(), new java.util.HashMap<>(), null, false));
    public int g = 40000;

    public abstract re.h_2 a(re.h_2 event);
}
