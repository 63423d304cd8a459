// Stand-in for Braintree's obfuscated m1_2, which the recorder uses as its shared container (m1_2.l):
// a slot per component, filled by whoever needs it first.
package com.braintreepayments.api

class m1_2(val kind: Int) {
    /** The cross-platform (Flutter) delegate. */
    @JvmField
    var i: Any? = null

    /** The screenshot source. */
    @JvmField
    var d: Any? = null

    /** The screenshot callback. */
    @JvmField
    var g: Any? = null

    /** The occlusion settings store. */
    @JvmField
    var h: Any? = null

    companion object {
        @JvmField
        var l: m1_2? = null
    }
}
