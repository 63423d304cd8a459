// Stand-in for Compose UI text's Font, here a font resource, under its obfuscated name (ui-text, an AAR).
package g4;

public class a0_2 {
    public final int resId;
    public final u_2 weight;
    public final int style;

    public a0_2(int resId, u_2 weight, int style) {
        this.resId = resId;
        this.weight = weight;
        this.style = style;
    }
}
