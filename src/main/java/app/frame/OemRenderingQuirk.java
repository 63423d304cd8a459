/*
 * Names seventeen vendor, chipset, memory and Android-release rendering quirks. getEntries hands
 * out one list built once at class load from values(), so iterating it does not copy the array the
 * way each values() call does.
 */
package app.frame;

/**
 * OEM- and platform-specific rendering quirks.
 */
public enum OemRenderingQuirk {
  SAMSUNG_HARDWARE_LAYER_ISSUE,
  SAMSUNG_PIXELCOPY_DELAY,
  PIXEL_COPY_TIMEOUT,
  XIAOMI_SCREENSHOT_RESTRICTION,
  MIUI_PERMISSION_OVERLAY,
  HUAWEI_GPU_RENDERING_ISSUE,
  EMUI_SECURE_WINDOW,
  ONEPLUS_CANVAS_CORRUPTION,
  COLOR_OS_OVERLAY_RESTRICTION,
  MEDIATEK_BITMAP_ALLOCATION,
  COMPOSE_RENDERING_DELAY,
  SURFACE_VIEW_CAPTURE_FAILURE,
  HIGH_MEMORY_PRESSURE,
  LOW_RAM_DEVICE,
  ANDROID_O_PIXELCOPY_BUGS,
  ANDROID_Q_SCOPED_STORAGE,
  ANDROID_R_PRIVACY_CHANGES;

  private static final enums.EnumEntries entries =
    shared.EnumSupport.enumEntries(values());

  public static enums.EnumEntries getEntries() {
    return entries;
  }
}
