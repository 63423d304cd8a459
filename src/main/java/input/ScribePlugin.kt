package input

import analytics.AnalyticsFactory

/** Stylus handwriting for the app's view: the scribe channel's calls use its input method manager. */
class ScribePlugin(@JvmField val view: Any, @JvmField val inputMethodManager: Any, channel: AnalyticsFactory) {
    init {
        channel.target = this
    }
}
