/*
 * Names the three ways a screenshot can be captured; getEntries returns a list built once from
 * values().
 */
package app.frame;

import shared.EnumSupport;

/** Screenshot capture implementation type. */
public enum CaptureMethod {
  PIXEL_COPY,
  SURFACE_CONTROL_EXPERIMENTAL,
  LEGACY_DRAW;

  private static final enums.EnumEntries entries =
      EnumSupport.enumEntries(values());

  public static enums.EnumEntries getEntries() {
    return entries;
  }
}
