// Stand-in for Compose Material's default sizes under its obfuscated name (material, an AAR).
package y1;

public final class DefaultSizes {
    public static Object size;

    private DefaultSizes() {
    }
}
