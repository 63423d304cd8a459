package app.session2

/** The screen names mapped to the tag whose occlusion they take (DiagnosticUtils.occlusion's second lookup). */
class OcclusionTagStore {
    @JvmField
    val tagMap = LinkedHashMap<String, String>()
}
