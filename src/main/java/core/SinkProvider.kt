package core

/** The Sentry hub's uploader holder (FrameFilter kind 6), whose holder keeps the debug log writer. */
typealias SinkProvider = app.support.FrameFilter
