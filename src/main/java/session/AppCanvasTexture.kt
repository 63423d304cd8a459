package session

import android.util.Size
import config.EmptyResult
import surface.FrameProfile
import surface.SurfaceFrameSource

/** Builds a capture session's config ([ConsentRequest]) for a use case's [config] at [size]. */
class AppCanvasTexture private constructor(val config: EmptyResult, val size: Size) {
    /** The repeating request's settings. */
    val settings = Settings()

    /** The session's error listener. */
    var consentListener: ConsentSettings? = null

    private val surfaces = ArrayList<SurfaceFrameSource>()

    /** Adds [source] to the session, taking frames as [profile] says, with [mirrorMode] (-1: unspecified). */
    fun attach(source: SurfaceFrameSource, profile: FrameProfile, mirrorMode: Int) {
        surfaces.add(source)
    }

    fun build(): ConsentRequest = ConsentRequest(ArrayList(surfaces), settings.mode, consentListener)

    /** [mode] is the request's template (1: preview); -1 until set. */
    class Settings {
        var mode: Int = -1
    }

    companion object {
        @JvmStatic
        fun create(config: EmptyResult, size: Size): AppCanvasTexture = AppCanvasTexture(config, size)
    }
}
