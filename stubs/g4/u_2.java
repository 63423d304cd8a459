// Stand-in for Compose UI text's FontWeight under its obfuscated name (ui-text, an AAR).
package g4;

public final class u_2 {
    public static final u_2 m = new u_2(400);
    public static final u_2 n_2 = new u_2(500);
    public static final u_2 p = new u_2(700);

    public final int weight;

    public u_2(int weight) {
        this.weight = weight;
    }
}
