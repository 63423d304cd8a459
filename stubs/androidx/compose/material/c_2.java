// Stand-in for a Compose Material holder under its obfuscated name (material, an AAR).
package androidx.compose.material;

public final class c_2 {
    public static Object a;

    private c_2() {
    }
}
