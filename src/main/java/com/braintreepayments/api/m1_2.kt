// The session recorder's shared container (m1_2.l), under the obfuscated name m1_2: a slot per
// component, filled by whoever needs it first: the screenshot source, the occlusion store, the
// sensitive-view registry and scanner, the occlusion recorder and the AI occlusion engine (kind 5
// makes these occlusion parts), and the Compose occlusion registry. Kinds 4 and 6 are the recorder's
// session cancel client (the app's context and its preferences store).
package com.braintreepayments.api

import app.sensitive.OcclusionRecorder
import app.sensitive.SensitiveViewRegistry
import app.sensitive.SensitiveViewScanner
import com.uxcam.screenshot.ai.ScreenshotFallbackAITextOcclusionEngine
import occlusion.OcclusionStore

class m1_2(val kind: Int) {
    /** The plain container, with no kind's parts. */
    constructor() : this(0)

    /** The session cancel client (kinds 4 and 6; its cancel call is app.session2's m1_2.b): the app's context and its preferences store. */
    constructor(context: android.content.Context?, store: Any?, kind: Int) : this(kind) {
        this.context = context
        this.store = store
    }

    @JvmField
    var context: android.content.Context? = null

    @JvmField
    var store: Any? = null

    /** The cross-platform (Flutter) delegate. */
    @JvmField
    var i: Any? = null

    /** The screenshot source. */
    @JvmField
    var d: Any? = app.capture.ScreenshotSource()

    /** The screenshot callback; for kind 5, the store of the occlusions set per screen. */
    @JvmField
    var g: Any? = if (kind == 5) OcclusionStore() else null

    /** The occlusion settings store. */
    @JvmField
    var h: Any? = null

    /** The touched text fields' occlusion helper. */
    @JvmField
    var a: Any? = app.edittext.EditTextOcclusionHelper()

    /** The registry of sensitive views (the screenshot module's, kind 5, made with it). */
    @JvmField
    var b_3: Any? = if (kind == 5) SensitiveViewRegistry() else null

    /** The scanner that finds a view group's sensitive text fields. */
    @JvmField
    var c: Any? = if (kind == 5) SensitiveViewScanner() else null

    /**
     * The text-field occlusion decisions: what each scan found, into [b_3], and the text-field
     * occlusions set per screen.
     */
    @JvmField
    var f: Any? = (b_3 as? SensitiveViewRegistry)?.let { OcclusionRecorder(it) }

    /** The AI text occlusion engine: the fallback one, as the optional AI module is not present. */
    @JvmField
    var j: Any? = if (kind == 5) ScreenshotFallbackAITextOcclusionEngine() else null

    private val composeOcclusions = app.occlusion.OcclusionRegistry(1)

    /** The Compose nodes marked for occlusion. */
    fun j(): app.occlusion.OcclusionRegistry = composeOcclusions

    companion object {
        @JvmField
        var l: m1_2? = null
    }

    /** The screenshot module's capture interval in milliseconds (the recording's frame interval). */
    @JvmField
    var intervalMs: Long = 0L
}
