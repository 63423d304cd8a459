// Stand-in for Google Play services' flag initialiser (named w_2 in the code): read once before a flag.
package eh;

public final class w_2 {
    public static final w_2 a = new w_2();
}
