package bridge

/** The recording controller's name for the encoder listener it hands each encoder. */
typealias CallbackBridge = app.support.FrameFilter
