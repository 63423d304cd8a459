package app.support2;

/** Flutter asset lookups: b gives the path an asset of the app is stored under. */
public final class ud_2 {
    private ud_2() {
    }

    public static String b(String assetName) {
        return "flutter_assets/" + assetName;
    }
}
