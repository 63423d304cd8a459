package app.textocclusion

import com.uxcam.screenshot.model.UXCamOcclusion
import java.util.concurrent.ConcurrentHashMap

/** The text-field occlusions set for screens (the shared container's slot f), by screen name. */
class TextOcclusionStore {
    val occlusions = ConcurrentHashMap<String, UXCamOcclusion>()

    /** The text-field occlusion of the key's screen; its occlusion is null when none is set. */
    fun find(key: TextOcclusionKey): Match = Match(occlusions[key.screenName])

    class Match(val occlusion: UXCamOcclusion?)
}
