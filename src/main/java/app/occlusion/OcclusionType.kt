package app.occlusion

/** How a view came to be hidden: MANUAL when the app registered it as sensitive. */
enum class OcclusionType { MANUAL }
