// Stand-in for Compose Material's default widths under its obfuscated name (material, an AAR).
package y1;

public final class DefaultWidths {
    public static Object width;

    private DefaultWidths() {
    }
}
