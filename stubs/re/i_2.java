// Stand-in for Google's transport context (named i_2 in the code): a its backend name; the extras and
// the priority of its events that it is built with are not kept.
package re;

public final class i_2 {
    public final String a;

    public i_2(String backendName, byte[] extras, bf.a_2 priority) {
        this.a = backendName;
    }

    public static kf.j_2 a() {
        return new kf.j_2();
    }
}
