package app.occlusion

/** How a view came to be hidden: MANUAL when the app registered it, TEXT_FIELD when a scan found it. */
enum class OcclusionType { MANUAL, TEXT_FIELD }
