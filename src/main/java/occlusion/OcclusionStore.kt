package occlusion

import com.uxcam.screenshot.model.UXCamOcclusion
import java.util.concurrent.ConcurrentHashMap

/** The occlusions set for screens, by screen name. */
class OcclusionStore {
    val byScreen = ConcurrentHashMap<String, UXCamOcclusion>()

    fun findOcclusion(screenName: String): UXCamOcclusion? = byScreen[screenName]
}
