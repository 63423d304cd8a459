/*
 * Builds a device capture profile on first call and stores it on the observer, so later calls get
 * the cached object without querying system services again. It combines the observer's PixelCopy,
 * surface-control and low-latency flags with display metrics, manufacturer, model, memory class
 * and SDK level. From these it derives a capture size cap, a preferred capture method, a list of
 * rendering quirks and a performance profile.
 */
package app.frame

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Size
import java.util.Locale
import kf.ActivityObserver

/**
 * Builds the capture capability profile for the device once and caches it on [activity].
 */
fun createCaptureConfig(activity: ActivityObserver): CaptureCapabilityProfile {
    // The run block executes only while cachedConfig is null; its result is assigned back at the
    // end.
    return activity.cachedConfig ?: run {
        val context = activity.context
        val metrics = context.resources.displayMetrics
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)

        // Device details gathered here are not used further
        val deviceManufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        // Converts bytes to mebibytes (1024 × 1024), so 3,221,225,472 bytes gives 3072.
        val totalMemMb = memInfo.totalMem / 1048576
        val density = metrics.density
        val screenSize = Size(metrics.widthPixels, metrics.heightPixels)

        val isPixelCopyAvailable = activity.usePixelCopy()
        // getOrPut stores false under the key when it is absent, so reading the flag also seeds
        // the map with a default.
        val isSurfaceControlAvailable = activity.extras.getOrPut("surfacecontrol") { false } as Boolean
        val isLowLatencyRequested = activity.useLowLatency()

        // If reading display metrics throws here, the size falls back to 4096 × 4096.
        val maxCaptureSize = try {
            val captureMetrics = context.resources.displayMetrics
            var maxTextureSize = 4096
            try {
                val tierMetrics = context.resources.displayMetrics
                val maxDimension = maxOf(tierMetrics.widthPixels, tierMetrics.heightPixels)
                // Tier comes from the longer screen side: a 1080 × 2400 screen has 2400, so it
                // gets 4096, which the next step raises to 4800.
                maxTextureSize = when {
                    maxDimension >= 3000 -> 8192
                    maxDimension >= 2000 -> 4096
                    maxDimension >= 1500 -> 2048
                    else -> 1024
                }
                val doubledDimension = maxDimension * 2
                if (maxTextureSize < doubledDimension) {
                    maxTextureSize = doubledDimension
                }
            } catch (_: Exception) {
            }
            // Because the limit was raised to at least twice the longer side, each side ends up at
            // exactly twice the screen side, for example 2160 × 4800. Only if the inner block
            // threw is 4096 the cap.
            Size(
                minOf(maxTextureSize, captureMetrics.widthPixels * 2),
                minOf(maxTextureSize, captureMetrics.heightPixels * 2)
            )
        } catch (_: Exception) {
            Size(4096, 4096)
        }

        // Priority is PixelCopy, then surface control, then legacy drawing.
        val captureMethod = when {
            activity.usePixelCopy() -> CaptureMethod.PIXEL_COPY
            (activity.extras.getOrPut("surfacecontrol") { false } as Boolean) -> CaptureMethod.SURFACE_CONTROL_EXPERIMENTAL
            else -> CaptureMethod.LEGACY_DRAW
        }

        val oemQuirks = ArrayList<RenderingQuirk>()
        val manufacturer = Build.MANUFACTURER
        // Samsung devices get the delay quirk only when the model contains "galaxy" in any case.
        if (manufacturer.equals("samsung", ignoreCase = true)) {
            if (Build.MODEL.lowercase(Locale.ROOT).contains("galaxy")) {
                oemQuirks.add(RenderingQuirk.SAMSUNG_PIXELCOPY_DELAY)
            }
        } else if (!(manufacturer.equals("Google", ignoreCase = true) && Build.MODEL.contains("Pixel", ignoreCase = true))) {
            // Google Pixel devices have no OEM quirks
            val lowerManufacturer = manufacturer.lowercase(Locale.ROOT)
            // Matches the whole lowercased manufacturer name, not a substring.
            if (listOf("xiaomi", "redmi", "poco").contains(lowerManufacturer)) {
                oemQuirks.add(RenderingQuirk.XIAOMI_SCREENSHOT_RESTRICTION)
                oemQuirks.add(RenderingQuirk.MIUI_PERMISSION_OVERLAY)
            } else if (manufacturer.equals("HUAWEI", ignoreCase = true)) {
                oemQuirks.add(RenderingQuirk.HUAWEI_GPU_RENDERING_ISSUE)
                oemQuirks.add(RenderingQuirk.EMUI_SECURE_WINDOW)
            } else if (manufacturer.equals("OnePlus", ignoreCase = true)) {
                oemQuirks.add(RenderingQuirk.ONEPLUS_CANVAS_CORRUPTION)
            } else if (listOf("oppo", "realme", "vivo").contains(lowerManufacturer)) {
                oemQuirks.add(RenderingQuirk.COLOR_OS_OVERLAY_RESTRICTION)
            }
        }
        // Quirks accumulate: a Xiaomi device on SDK 31 ends up with at least three entries.
        if (Build.VERSION.SDK_INT >= 31) {
            oemQuirks.add(RenderingQuirk.COMPOSE_RENDERING_DELAY)
        }
        manufacturer.equals("samsung", ignoreCase = true)
        val memoryActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A memory class of exactly 128 does not trigger this quirk; 127 does.
        if (memoryActivityManager.isLowRamDevice || memoryActivityManager.memoryClass < 128) {
            oemQuirks.add(RenderingQuirk.HIGH_MEMORY_PRESSURE)
        }
        if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) {
            oemQuirks.add(RenderingQuirk.LOW_RAM_DEVICE)
        }
        val isMediaTek = try {
            val hardware = Build.HARDWARE.lowercase(Locale.ROOT)
            val board = Build.BOARD.lowercase(Locale.ROOT)
            // Any hardware or board string containing "mt" counts as MediaTek; an exception while
            // reading counts as not MediaTek.
            hardware.contains("mt") || board.contains("mt") ||
                hardware.contains("mediatek") || board.contains("mediatek")
        } catch (_: Exception) {
            false
        }
        if (isMediaTek) {
            oemQuirks.add(RenderingQuirk.MEDIATEK_BITMAP_ALLOCATION)
        }
        when (Build.VERSION.SDK_INT) {
            29 -> oemQuirks.add(RenderingQuirk.ANDROID_Q_SCOPED_STORAGE)
            // An SDK 31 device gets this quirk in addition to the Compose delay added earlier.
            30, 31 -> oemQuirks.add(RenderingQuirk.ANDROID_R_PRIVACY_CHANGES)
        }

        val profileActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryClass = profileActivityManager.memoryClass
        val lowRamDevice = profileActivityManager.isLowRamDevice
        // Frame interval is 25 ms with PixelCopy, 35 ms with low latency, otherwise 60 ms.
        val frameIntervalMs = if (activity.usePixelCopy()) 25L else if (activity.useLowLatency()) 35L else 60L
        // Low-RAM devices get 10; otherwise, for example, memory class 192 falls in the under-256
        // tier and gets 15.
        val memoryLimit = if (lowRamDevice) 10.0f else if (memoryClass < 128) 12.0f else if (memoryClass < 256) 15.0f else 20.0f
        // A quarter of the memory class, capped at 50: 192 gives 48 and 256 gives 50.
        val poolSize = minOf(memoryClass / 4, 50)
        val timeLimit = if (activity.useLowLatency()) 25.0f else 45.0f
        // The fourth argument is true unless the device reports low RAM.
        val performanceProfile = PerformanceProfile(frameIntervalMs, poolSize, timeLimit, !lowRamDevice, memoryLimit)

        CaptureCapabilityProfile(
            supportsPixelCopy = isPixelCopyAvailable,
            supportsSurfaceControl = isSurfaceControlAvailable,
            supportsHardwareAcceleration = isLowLatencyRequested,
            maxBitmapSize = maxCaptureSize,
            optimalCaptureMethod = captureMethod,
            knownQuirks = ArrayList<Any>(oemQuirks),
            performanceCharacteristics = performanceProfile
        ).also {
            // Caching here makes every later call return this same instance.
            activity.cachedConfig = it
        }
    }
}
