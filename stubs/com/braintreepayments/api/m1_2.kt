// Stand-in for Braintree's obfuscated m1_2, which the recorder uses as its shared container (m1_2.l):
// a slot per component, filled by whoever needs it first.
package com.braintreepayments.api

class m1_2(val kind: Int) {
    /** The cross-platform (Flutter) delegate. */
    @JvmField
    var i: Any? = null

    /** The screenshot source. */
    @JvmField
    var d: Any? = app.capture.ScreenshotSource()

    /** The screenshot callback. */
    @JvmField
    var g: Any? = null

    /** The occlusion settings store. */
    @JvmField
    var h: Any? = null

    /** The touched text fields' occlusion helper. */
    @JvmField
    var a: Any? = app.edittext.EditTextOcclusionHelper()

    /** The text-field occlusions set for screens. */
    @JvmField
    var f: Any? = app.textocclusion.TextOcclusionStore()

    /** The views registered as sensitive. */
    @JvmField
    var b_3: Any? = app.sensitive.SensitiveViewRegistry()

    /** The AI text occlusion engine; none unless the AI module is present. */
    @JvmField
    var j: Any? = null

    private val composeOcclusions = app.occlusion.OcclusionRegistry(1)

    /** The Compose nodes marked for occlusion. */
    fun j(): app.occlusion.OcclusionRegistry = composeOcclusions

    companion object {
        @JvmField
        var l: m1_2? = null
    }
}
