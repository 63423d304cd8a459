// Stand-in for Compose Material's composition locals under its obfuscated name (material, an AAR).
package y1;

public final class LocalProviders {
    public static Object local;

    private LocalProviders() {
    }
}
