package app.frame;

import java.util.LinkedHashMap;

/**
 * Feature flags for the occlusion pipeline, with in-memory overrides over built-in defaults.
 */
public abstract class FeatureFlags {
  /** In-memory flag overrides. */
  public static final LinkedHashMap flagOverrides = new LinkedHashMap();

  /** Default enablement for the given flag identifier. */
  public static boolean isDefaultEnabled(String flag) {
    // Unknown flags default to false. ai_text_occlusion is the only listed flag that is off by
    // default.
    switch (flag) {
      case "scroll_delta_compensation":
        return true;
      case "keyboard_overlay_insets":
        return true;
      case "webview_occlusion_new_pipeline_enabled":
        return true;
      case "ai_text_occlusion":
        return false;
      case "marker_based_occlusion":
        return true;
      default:
        return false;
    }
  }

  /**
   * Returns whether the flag is enabled. Scroll delta compensation is off while
   * marker based occlusion is on.
   */
  public static boolean isEnabled(String flag) {
    // marker_based_occlusion takes precedence. Since it defaults to true,
    // scroll_delta_compensation reads false even when overridden to true, unless
    // marker_based_occlusion is overridden to false.
    if (flag.equals("scroll_delta_compensation")) {
      Boolean cached = (Boolean) flagOverrides.get("marker_based_occlusion");
      if (cached != null
          ? cached.booleanValue()
          : isDefaultEnabled("marker_based_occlusion")) {
        return false;
      }
    }
    // An override wins over the default. A stored value that is not a Boolean throws
    // ClassCastException here.
    Boolean overridden = (Boolean) flagOverrides.get(flag);
    return overridden != null ? overridden.booleanValue() : isDefaultEnabled(flag);
  }
}
