package tuning

/** The record OcclusionUtils.getSession builds from the saved checkpoint. */
class DrawTuning {
    var parentNode1: String = ""
    var parentNode2: String = ""
    var generatedId: String = ""
    var label: String = ""
    var timestamp: Long = 0
}
