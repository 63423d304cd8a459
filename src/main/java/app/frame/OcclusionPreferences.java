package app.frame;

/** Occlusion preferences. */
public final class OcclusionPreferences {
  /** Occlude all text fields when true. */
  public final boolean occludeAllTextFields;

  /** Enable WebView occlusion when true. */
  public final boolean enableOccludeOnWebView;

  /** Force full-screen occlusion when true. */
  public final boolean forceFullScreenOcclusion;

  /**
   * WebView occlusion has no parameter and is always true. Two instances can therefore differ only
   * in the other two flags.
   */
  public OcclusionPreferences(
    boolean occludeAllTextFields,
    boolean forceFullScreenOcclusion) {
    this.occludeAllTextFields = occludeAllTextFields;
    this.enableOccludeOnWebView = true;
    this.forceFullScreenOcclusion = forceFullScreenOcclusion;
  }

  /** Compares all preference fields for equality. */
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OcclusionPreferences)) return false;
    OcclusionPreferences otherPrefs = (OcclusionPreferences) other;
    return occludeAllTextFields == otherPrefs.occludeAllTextFields &&
      enableOccludeOnWebView == otherPrefs.enableOccludeOnWebView &&
      forceFullScreenOcclusion == otherPrefs.forceFullScreenOcclusion;
  }

  /** Computes a stable hash from preference flags. */
  @Override
  public final int hashCode() {
    // The hash mixes the same three flags that equals compares, so equal preferences always hash
    // alike.
    int hash = com.stripe.android.common.ui.b.d(Boolean.hashCode(occludeAllTextFields) * 31, 31,
      enableOccludeOnWebView);
    return Boolean.hashCode(forceFullScreenOcclusion) + hash;
  }

  /** Returns a readable preference summary. */
  @Override
  public final String toString() {
    // Lists the fields in declaration order, WebView flag included, and closes with ')'.
    return text.StringBuilders.finish(new StringBuilder("OcclusionPreferences(occludeAllTextFields=")
      .append(occludeAllTextFields)
      .append(", enableOccludeOnWebView=").append(enableOccludeOnWebView)
      .append(", forceFullScreenOcclusion="), forceFullScreenOcclusion, ')');
  }
}
