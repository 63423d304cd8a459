package config

import android.graphics.Rect

/** The occlusion details in force for the current screen, as the session's settings gave them. */
class OcclusionConfigStore {
    @Volatile
    private var details: Details? = null

    fun getDetails(): Details? = details

    fun setDetails(details: Details?) {
        this.details = details
    }

    /** Screen names to look occlusions up under, and rects hidden for privacy on every frame. */
    data class Details(
        val primaryName: String?,
        val secondaryName: String?,
        val tertiaryName: String?,
        val tracker: List<Rect>?,
    )
}
