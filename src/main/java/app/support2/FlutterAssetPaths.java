package app.support2;

/** Flutter asset lookups: b gives the path an asset of the app is stored under. */
public final class FlutterAssetPaths {
    private FlutterAssetPaths() {
    }

    public static String b(String assetName) {
        return "flutter_assets/" + assetName;
    }
}
