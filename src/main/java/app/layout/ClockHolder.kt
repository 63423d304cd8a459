package app.layout

import app.session2.PairTimeListener

/** The recorder's clock listener, set at each session start; null before the first start. */
object ClockHolder {
    @JvmField
    var clock: PairTimeListener? = null
}
