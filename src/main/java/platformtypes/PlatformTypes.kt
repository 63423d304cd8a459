package platformtypes

/** The sound types of SystemSound.play. */
enum class SoundType(private val encoded: String) {
    CLICK("SystemSoundType.click"),
    ALERT("SystemSoundType.alert");

    companion object {
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun fromValue(value: String?): SoundType =
            entries.firstOrNull { it.encoded == value } ?: throw NoSuchFieldException("No such SoundType: $value")
    }
}

/** The feedback types of HapticFeedback.vibrate; null is the standard vibration. */
enum class HapticFeedbackType(private val encoded: String?) {
    STANDARD(null),
    LIGHT_IMPACT("HapticFeedbackType.lightImpact"),
    MEDIUM_IMPACT("HapticFeedbackType.mediumImpact"),
    HEAVY_IMPACT("HapticFeedbackType.heavyImpact"),
    SELECTION_CLICK("HapticFeedbackType.selectionClick");

    companion object {
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun fromValue(value: String?): HapticFeedbackType =
            entries.firstOrNull { it.encoded == value } ?: throw NoSuchFieldException("No such HapticFeedbackType: $value")
    }
}

/** The orientations of SystemChrome.setPreferredOrientations, in the order whose ordinals it reads. */
enum class DeviceOrientation(private val encoded: String) {
    PORTRAIT_UP("DeviceOrientation.portraitUp"),
    PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
    LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
    LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

    companion object {
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun fromValue(value: String?): DeviceOrientation =
            entries.firstOrNull { it.encoded == value } ?: throw NoSuchFieldException("No such DeviceOrientation: $value")
    }
}

/** The clipboard formats of Clipboard.getData. */
enum class ClipboardContentFormat(private val encoded: String) {
    PLAIN_TEXT("text/plain");

    companion object {
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun fromValue(value: String?): ClipboardContentFormat =
            entries.firstOrNull { it.encoded == value } ?: throw NoSuchFieldException("No such ClipboardContentFormat: $value")
    }
}

/** The system overlays of SystemChrome.setEnabledSystemUIOverlays. */
enum class SystemUiOverlay(val encoded: String) {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom")
}

/** The system UI modes of SystemChrome.setEnabledSystemUIMode. */
enum class SystemUiMode(val encoded: String) {
    LEAN_BACK("SystemUiMode.leanBack"),
    IMMERSIVE("SystemUiMode.immersive"),
    IMMERSIVE_STICKY("SystemUiMode.immersiveSticky"),
    EDGE_TO_EDGE("SystemUiMode.edgeToEdge")
}

/** The bar colours of SystemChrome.setSystemUIOverlayStyle; null leaves a colour as it is. */
class SystemChromeStyle(
    @JvmField val statusBarColor: Int?,
    @JvmField val systemNavigationBarColor: Int?
)
